/*
 * Wraps the library's singleton ImageLoader: every display or load passes the library options and
 * a wrapped listener that converts fail reasons into this package's FailReason. When decryption is
 * requested and decoding fails, the wrapper sets the decrypt-failure image first. init must run
 * before any display; it also stores the decrypted-picture cache.
 */
package com.videogo.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * The app's image loader: hands the work to the served universal image loader and keeps the disk
 * cache of decrypted pictures. An encrypted picture that cannot be decoded shows its
 * decrypt-failure image.
 */
public class ImageLoader {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile ImageLoader instance;

    /**
     * All instances share the library's own singleton, so init, destroy and the caches are
     * process-wide.
     */
    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Null until init and again after destroy; the clear and close calls check for that.
     */
    private DiskCache decryptDiskCache;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }

    /**
     * Synchronized with destroy so the library setup and the decrypt cache field change together.
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        loader.init(configuration.configuration);
        decryptDiskCache = configuration.decryptDiskCache;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri, imageView, options, listener, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // options must not be null, since options.options is read; the ImageView is wrapped as an
        // ImageViewAware so the library can track and cancel the task for it.
        loader.displayImage(uri, new ImageViewAware(imageView), options.options, wrap(options, listener),
                wrap(progressListener));
    }

    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        // loadImage has no view, so the failure wrapper never finds an ImageView and the
        // decrypt-failure image is not applied; only the listener hears the failure.
        loader.loadImage(uri, options.options, wrap(options, listener));
    }

    public void cancelDisplayTask(ImageView imageView) {
        loader.cancelDisplayTask(imageView);
    }

    public void clearMemoryCache() {
        // Cache clears are skipped until the library has been initialised.
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    public void clearDiskCache() {
        if (loader.isInited()) {
            loader.clearDiskCache();
        }
    }

    public void clearDecryptDiskCache() {
        if (decryptDiskCache != null) {
            decryptDiskCache.clear();
        }
    }

    public synchronized void destroy() {
        // Releases the library first, then closes and forgets the decrypt cache, so a later
        // clearDecryptDiskCache does nothing.
        loader.destroy();
        if (decryptDiskCache != null) {
            decryptDiskCache.close();
            decryptDiskCache = null;
        }
    }

    private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(
            final DisplayImageOptions options, final ImageLoadingListener listener) {
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                // Converting by enum name requires this package's FailType to declare every name
                // the library's FailType has; valueOf throws IllegalArgumentException otherwise.
                FailReason.FailType type = FailReason.FailType.valueOf(failReason.getType().name());
                // All four conditions must hold: decryption requested, a decoding failure, a
                // nonzero image and an ImageView target; e.g. a network error on an encrypted
                // picture leaves the view untouched here.
                if (options.needDecrypt && type == FailReason.FailType.DECODING_ERROR
                        && options.imageOnDecryptFail != 0 && view instanceof ImageView) {
                    ((ImageView) view).setImageResource(options.imageOnDecryptFail);
                }
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, new FailReason(type, failReason.getCause()));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        };
    }

    private static com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener wrap(
            final ImageLoadingProgressListener listener) {
        // A null listener passes no progress listener to the library instead of a wrapper that
        // would call a null target.
        if (listener == null) {
            return null;
        }
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                listener.onProgressUpdate(imageUri, view, current, total);
            }
        };
    }
}
