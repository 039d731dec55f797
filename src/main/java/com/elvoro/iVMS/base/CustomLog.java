/*
 * Hands a throwable to the shared LogUtil under the fixed tag CustomLog.
 */
package com.elvoro.iVMS.base;

import com.videogo.util.LogUtil;

/**
 * Log of the legacy part for states that should not happen.
 */
public class CustomLog {

    private static final String TAG = "CustomLog";

    public static void logThrowable(Throwable throwable) {
        LogUtil.b(TAG, throwable);
    }
}
