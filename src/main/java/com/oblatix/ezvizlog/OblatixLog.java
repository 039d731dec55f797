/*
 * Static entry point for the logging library. onCreate builds the LogCore that the other calls
 * forward to, so login, logout, every log and group overload and getLifecycleId need it to have
 * run first, while setOptions and optionsBuilder check for it. setLogServer goes straight to
 * HttpHelper and does not need the core. Overloads without a LogType use LogType.NORMAL, and a
 * subsystem name is wrapped in a new BaseEvent.
 */
package com.oblatix.ezvizlog;

import android.app.Application;

import java.util.Map;

public final class OblatixLog {

    private static LogCore core;
    /**
     * Package-visible static switch set through enable(boolean); nothing in this class reads it.
     */
    static boolean enable;

    public static void enable(boolean enable) {
        OblatixLog.enable = enable;
    }

    public static void onCreate(Application application, String appKey, LogOptions options) {
        core = LogCore.init(application, appKey, options);
    }

    public static void setOptions(LogOptions options) {
        if(core != null) {
            core.setOptions(options);
        }
    }

    public static LogOptions.Builder optionsBuilder() {
        // When options are already set, the builder is constructed from the current options;
        // otherwise the no-argument constructor is used.
        if (core != null && core.mOptions != null) {
            return new LogOptions.Builder(core.mOptions);
        } else {
            return new LogOptions.Builder();
        }
    }

    public static void setLogServer(String logServer) {
        HttpHelper.setLogServer(logServer);
    }

    public static void login(String userId, String lifecycleId) {
        core.login(userId, lifecycleId);
    }

    public static void logout() {
        core.logout();
    }

    public static void log(BaseEvent event, LogType logType) {
        core.log(event, logType);
    }

    public static void log(BaseEvent event) {
        log(event, LogType.NORMAL);
    }

    public static void log(String subsystem, LogType logType) {
        log(new BaseEvent(subsystem), logType);
    }

    public static void log(String subsystem) {
        log(new BaseEvent(subsystem));
    }

    @SuppressWarnings("unused")
    public static void log(BaseEvent[] events) {
        core.log(events);
    }

    @SuppressWarnings("unused")
    public static void log(String[] jsonArray) {
        core.log(jsonArray);
    }

    public static void log(String groupId, Map<String, String> itemMap, LogType logType) {
        core.log(groupId, itemMap, logType);
    }

    public static void log(String groupId, Map<String, String> itemMap) {
        log(groupId, itemMap, LogType.NORMAL);
    }

    @SuppressWarnings("unused")
    public static void group(BaseEvent[] events) {
        core.group(events);
    }

    public static void group(String[] jsonArray) {
        core.group(jsonArray);
    }

    public static String getLifecycleId() {
        return core.getLifecycleId();
    }
}
