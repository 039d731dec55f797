/*
 * Forwards debug, error, info, verbose and warning messages to android.util.Log under one tag, but
 * only when the current core options have log set. init must run first: every method reads
 * core.mOptions, so any call made while core is null throws NullPointerException.
 */
package com.oblatix.ezvizlog;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("LogUse")
class LogHelper {
    private static final String TAG = "OblatixLog";

    private static LogCore core;

    static void init(LogCore core) {
        LogHelper.core = core;
    }

    /**
     * The flag is read on every call, so a setOptions on the core turns output on or off at once.
     */
    static void d(String msg) {
        if(core.mOptions.log){
            Log.d(TAG, msg);
        }
    }

    static void e(String msg) {
        if(core.mOptions.log) {
            Log.e(TAG, msg);
        }
    }

    static void i(String msg) {
        if(core.mOptions.log) {
            Log.i(TAG, msg);
        }
    }

    static void v(String msg) {
        if(core.mOptions.log) {
            Log.v(TAG, msg);
        }
    }

    static void w(String msg) {
        if(core.mOptions.log) {
            Log.w(TAG, msg);
        }
    }

    static void d(String msg, Throwable tr) {
        if(core.mOptions.log) {
            Log.d(TAG, msg, tr);
        }
    }

    static void e(String msg, Throwable tr) {
        if(core.mOptions.log) {
            Log.e(TAG, msg, tr);
        }
    }

    static void w(String msg, Throwable tr) {
        if(core.mOptions.log) {
            Log.w(TAG, msg, tr);
        }
    }

    static void w(Throwable tr) {
        if(core.mOptions.log) {
            Log.w(TAG, tr);
        }
    }
}
