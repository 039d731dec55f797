/*
 * Pairs the library's display options with two decryption settings that ImageLoader reads when a
 * load fails. Builder forwards the standard settings to the library builder and keeps the
 * decryption ones itself, and build() finishes both at once.
 */
package com.videogo.universalimageloader.core;

/**
 * How one image is shown: the served loader's options, plus whether the picture is encrypted and
 * the image shown when it cannot be decrypted.
 */
public final class DisplayImageOptions {

    /**
     * Built once by the constructor, so later changes to the Builder do not alter this instance.
     */
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;
    final boolean needDecrypt;
    /**
     * Zero means no decrypt-failure image, and ImageLoader then leaves the view alone on a
     * decoding error.
     */
    final int imageOnDecryptFail;

    private DisplayImageOptions(Builder builder) {
        // Each build() creates a fresh library options object from the same builder, so one
        // Builder can produce several instances.
        this.options = builder.builder.build();
        this.needDecrypt = builder.needDecrypt;
        this.imageOnDecryptFail = builder.imageOnDecryptFail;
    }

    public static class Builder {
        final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        boolean needDecrypt;
        int imageOnDecryptFail;

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /**
         * Defaults to false; only when true can a DECODING_ERROR switch the view to
         * imageOnDecryptFail.
         */
        public Builder needDecrypt(boolean needDecrypt) {
            this.needDecrypt = needDecrypt;
            return this;
        }

        public Builder showImageOnDecryptFail(int resId) {
            this.imageOnDecryptFail = resId;
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            builder.extraForDownloader(extra);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
