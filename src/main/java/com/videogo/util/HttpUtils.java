/*
 * Installs one HttpResponseCache of 10 MiB in the app cache folder, used by HttpURLConnection
 * requests.
 */
package com.videogo.util;

import android.content.Context;
import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the HTTP response cache of the app's URL connections.
 */
public class HttpUtils {

    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    public static void init(Context context) {
        // Returns early, so a second call keeps the cache already installed.
        if (HttpResponseCache.getInstalled() != null) {
            return;
        }
        try {
            HttpResponseCache.install(new File(context.getCacheDir(), "http"), CACHE_SIZE);
        } catch (IOException e) {
            // On failure the app carries on without a response cache.
            LogUtil.logException("HttpUtils", e);
        }
    }
}
