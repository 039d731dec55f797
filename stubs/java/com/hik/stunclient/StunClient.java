package com.hik.stunclient;

/**
 * Stand-in for the STUN client library: a singleton that must be started (stunInit) before use
 * and is stopped by stunFinit; crash reporting is a flag it keeps.
 */
public class StunClient {

    private static StunClient instance;

    private boolean crashReport;
    private boolean started;

    public static synchronized StunClient getInstance() {
        if (instance == null) {
            instance = new StunClient();
        }
        return instance;
    }

    public void initCrashReport() {
        crashReport = true;
    }

    public boolean stunInit() {
        started = true;
        return true;
    }

    public boolean stunFinit() {
        boolean wasStarted = started;
        started = false;
        return wasStarted;
    }
}
