/*
 * Each call returns a new Cache object on the same directory; CertDownloader's client and every
 * client built by HttpClientPool are given one.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/**
 * The 10 MB HTTP cache of the OkHttp clients, under the app's external cache dir. OkHttp 3's Cache
 * is final and keys entries by URL alone, so the session and client version can no longer be
 * mixed into the key; only answers that the server marks cacheable are stored.
 */
public final class DiskCache {
    private DiskCache() {
    }

    public static Cache create(Context context) {
        return new Cache(new File(context.getExternalCacheDir(), "okhttp"), 10485760L);
    }
}
