/*
 * Adapts the universal image loader's UnlimitedDiskCache to this package's FileNameGenerator,
 * which extends the library's interface, so any generator here can name cache files.
 */
package com.videogo.universalimageloader.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.videogo.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/** A disk cache without a size limit in cacheDir (reserveCacheDir when that is not usable). */
public class UnlimitedDiscCache extends UnlimitedDiskCache {

    public UnlimitedDiscCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
