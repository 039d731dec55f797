/*
 * Wraps the Universal Image Loader configuration builder and adds one setting of its own: a second
 * disk cache for decrypted pictures. Every builder setter except decryptDiskCache forwards
 * straight to the library builder and returns this for chaining. build() then has the library
 * build its configuration and keeps the result beside the decrypt cache.
 */
package com.videogo.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.videogo.universalimageloader.core.download.ImageDownloader;

/**
 * The loader's setup: the served loader's configuration plus the disk cache of decrypted pictures.
 */
public final class ImageLoaderConfiguration {

    /**
     * Package-private, so only classes in this package read these two settings; decryptDiskCache
     * stays null when the builder never set it.
     */
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;
    final DiskCache decryptDiskCache;

    private ImageLoaderConfiguration(Builder builder) {
        // Each Builder.build() call makes a new library configuration from the builder's state at
        // that moment.
        this.configuration = builder.builder.build();
        this.decryptDiskCache = builder.decryptDiskCache;
    }

    public static class Builder {
        final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;
        DiskCache decryptDiskCache;

        public Builder(Context context) {
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int size) {
            builder.threadPoolSize(size);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder diskCache(DiskCache diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        /**
         * Kept on this builder only; the library builder never sees it.
         */
        public Builder decryptDiskCache(DiskCache diskCache) {
            this.decryptDiskCache = diskCache;
            return this;
        }

        public Builder imageDownloader(ImageDownloader downloader) {
            builder.imageDownloader(downloader);
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
