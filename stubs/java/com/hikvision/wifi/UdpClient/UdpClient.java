package com.hikvision.wifi.UdpClient;

/**
 * Stand-in for the one-step Wi-Fi configuration sender (a native UDP client that encodes the
 * network's name and password into packets for a device to pick up). It keeps the last network
 * sent and sends until stopped or until the timeout passes.
 */
public class UdpClient {

    private static final UdpClient INSTANCE = new UdpClient();

    private String ssid;
    private String key;
    private boolean sending;

    public static UdpClient getInstance() {
        return INSTANCE;
    }

    /** Sends ssid and key towards maskIp for up to timeoutMs; returns when stopped or timed out. */
    public synchronized void config(String maskIp, int timeoutMs, String ssid, String key, int seprator, int frequency,
            int packInterval, int time1, int time2, int time3, int time4, int waitTime1, int waitTime2, int waitTime3,
            int waitTime4) {
        // Unlike the real client, which transmits over UDP, this stub sends nothing; it records
        // the network and blocks until stop() or the timeout.
        this.ssid = ssid;
        this.key = key;
        sending = true;
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (sending && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        sending = false;
    }

    public synchronized void stop() {
        sending = false;
        notifyAll();
    }

    /** the network name last sent, or null */
    public synchronized String getSsid() {
        return ssid;
    }

    /** the password last sent, or null */
    public synchronized String getKey() {
        return key;
    }
}
