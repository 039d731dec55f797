/*
 * Loads local image files into ImageViews on a pool thread as downscaled bitmaps, falling back to
 * a fixed cover drawable. displayImage tags the view with the path and queues a LoadTask. The task
 * decodes the file, caches any bitmap in CaptureImageCache, and always posts its ImageRequest to a
 * main-looper handler. handleMessage applies the result only if the view's tag still equals the
 * request's path.
 */
package com.hikvision.hikconnect.cameralist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.videogo.cameralist.CaptureImageCache;
import com.videogo.util.BitmapUtils;
import com.videogo.util.ThreadManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 本地图片展示
 */
public class DiskFileImageLoader implements Handler.Callback {
    private Handler handler;
    private ThreadManager.ThreadPool taskExecutor;
    private static DiskFileImageLoader instance;

    public static DiskFileImageLoader getInstance() {
        if (instance == null) {
            synchronized (DiskFileImageLoader.class) {
                if (instance == null) {
                    instance = new DiskFileImageLoader();
                }
            }
        }
        return instance;
    }

    public DiskFileImageLoader() {
        // The main looper makes handleMessage, and so every ImageView update, run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper(), this);
        taskExecutor = ThreadManager.getThreadPool();
    }

    public final void displayImage(ImageView imageView, String path) {
        imageView.setTag(R.id.tag_key_path, path);
        taskExecutor.execute(new LoadTask(new ImageRequest(imageView, path)));
    }

    @Override
    public boolean handleMessage(Message msg) {
        ImageRequest request = (ImageRequest) msg.obj;
        if (request != null) {
            ImageView imageView = request.viewRef.get();
            // Example: a reused view is asked for a.jpg, then b.jpg. If a.jpg finishes last, its
            // path no longer matches the tag b.jpg and the result is dropped.
            if (imageView != null && imageView.getTag(R.id.tag_key_path) != null
                    && imageView.getTag(R.id.tag_key_path).equals(request.path)) {
                if (request.bitmapRef != null && request.bitmapRef.get() != null) {
                    imageView.setImageBitmap(request.bitmapRef.get());
                } else {
                    imageView.setImageResource(request.defaultResId);
                }
            }
        }
        return false;
    }

    final class LoadTask implements Runnable {
        private ImageRequest request;

        public LoadTask(ImageRequest request) {
            this.request = request;
        }

        @Override
        public final void run() {
            File file = new File(request.path);
            // A message is sent in every case. A missing file leaves bitmapRef null, and the view
            // gets defaultResId.
            Message mMessage = handler.obtainMessage();
            if (file.exists() && file.isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(request.path, options);

                // The first pass read only the dimensions. The sample size computed from them with
                // -1 and 128*128 (16384) sets how much the real decode below shrinks the image.
                options.inSampleSize = BitmapUtils.computeSampleSize(options, -1, 128 * 128);
                options.inJustDecodeBounds = false;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(request.path, options);
                    request.bitmapRef = new SoftReference<>(bitmap);
                    if (bitmap != null) {
                        // 缓存图片
                        CaptureImageCache.INSTANCE.cacheCoverBitmap(request.path, bitmap);
                    }

                } catch (Error e) {
                    // Catching Error also covers OutOfMemoryError from decoding. bitmapRef then
                    // stays null and the default drawable is shown.
                    e.printStackTrace();
                }

            }
            mMessage.obj = request;
            mMessage.sendToTarget();
        }
    }

    final class ImageRequest {
        String path;
        WeakReference<ImageView> viewRef;
        int defaultResId;
        SoftReference<Bitmap> bitmapRef;

        public ImageRequest(ImageView view, String path) {
            viewRef = new WeakReference<>(view);
            this.path = path;
            defaultResId = R.drawable.my_cover620;
        }
    }

}
