/*
 * Writes debug lines under the tag EZDataSource and checks EZDataSource.loggable on each call, so
 * the switch applies immediately.
 */
package com.oblatix.ezdatasource.utils;

import android.util.Log;

import com.oblatix.ezdatasource.EZDataSource;

/**
 * Debug log of the data-source layer, written only while EZDataSource.loggable is on.
 */
public final class Logger {
    private static final String TAG = "EZDataSource";

    private Logger() {
    }

    public static void d(String msg) {
        if (EZDataSource.loggable) {
            Log.d(TAG, msg);
        }
    }
}
