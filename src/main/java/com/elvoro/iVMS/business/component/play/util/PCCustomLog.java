/*
 * Forwards the info, debug and error messages of the play components to the shared LogUtil,
 * keeping the caller's tag except in the one-argument error log.
 */
package com.elvoro.iVMS.business.component.play.util;

import com.videogo.util.LogUtil;

/**
 * Log of the play components.
 */
public class PCCustomLog {

    private static final String TAG = "PCCustomLog";

    public static void logInfo(String tag, String msg) {
        LogUtil.logInfo(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }

    /**
     * Uses the fixed tag PCCustomLog, since the caller gives none.
     */
    public static void logError(Throwable throwable) {
        LogUtil.b(TAG, throwable);
    }

    public static void logError(String tag, String where, Throwable throwable) {
        LogUtil.b(tag, where, throwable);
    }
}
