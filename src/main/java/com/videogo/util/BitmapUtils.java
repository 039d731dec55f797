/*
 * Saves bitmaps as JPEG files with an optional corner mark and thumbnail, and decodes picture
 * files at reduced size. The saver draws the mark on a mutable copy, writes the main file, then
 * scales that same marked picture down for the thumbnail. The decoder first reads only the image
 * bounds. It then asks computeSampleSize for a subsampling factor that fits the requested pixel
 * budget, and decodes again with that factor.
 */
package com.videogo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding and saving.
 */
public class BitmapUtils {

    /**
     * Thumbnails are at most this wide; narrower pictures keep their own width.
     */
    private static final int THUMBNAIL_WIDTH = 320;

    /**
     * Saves bitmap as a JPEG at path, with the drawable resId (when given) drawn in its lower right
     * corner, and a small copy at thumbnailPath when that is given.
     */
    public static boolean a(String path, String thumbnailPath, Bitmap bitmap, Resources resources, int resId) {
        if (path == null || bitmap == null) {
            return false;
        }
        Bitmap picture = bitmap;
        if (resources != null && resId != 0) {
            Bitmap mark = BitmapFactory.decodeResource(resources, resId);
            if (mark != null) {
                // The mark goes on a mutable ARGB_8888 copy, so the caller's bitmap stays
                // unchanged; if the mark cannot be decoded, the picture is saved unmarked.
                picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(picture).drawBitmap(mark, picture.getWidth() - mark.getWidth(),
                        picture.getHeight() - mark.getHeight(), null);
            }
        }
        if (!save(picture, path)) {
            return false;
        }
        if (thumbnailPath != null) {
            int width = Math.min(THUMBNAIL_WIDTH, picture.getWidth());
            // Keeps the aspect ratio with integer math, so 1920x1080 gives 320x180; the max(1,
            // ...) guards stop a zero width or height.
            int height = Math.max(1, picture.getHeight() * width / Math.max(1, picture.getWidth()));
            // The return value then reflects only the thumbnail save; the main file is already
            // written even when this fails.
            return save(Bitmap.createScaledBitmap(picture, width, height, true), thumbnailPath);
        }
        return true;
    }

    private static boolean save(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a missing folder shows up as the
            // FileNotFoundException from the stream below.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Every file is written as JPEG at quality 90, so any alpha in the picture is dropped.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.logException("BitmapUtils", e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * The power-of-two sample size that keeps the decoded picture within maxNumOfPixels pixels
     * and its shorter side at least minSideLength (-1: no limit).
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // For a 4000x3000 picture and a 640x480 budget, sqrt(12,000,000 / 307,200) = 6.25, which
        // ceils to 7.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int size;
        // When the side limit would allow less shrinking than the pixel budget needs, the budget
        // wins.
        if (upperBound < lowerBound) {
            size = lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            size = 1;
        } else if (minSideLength == -1) {
            size = lowerBound;
        } else {
            size = upperBound;
        }
        // Small factors round up to a power of two, so 7 becomes 8; larger ones round up to a
        // multiple of 8, so 13 becomes 16 and 17 becomes 24.
        if (size <= 8) {
            int rounded = 1;
            while (rounded < size) {
                rounded <<= 1;
            }
            return rounded;
        }
        return (size + 7) / 8 * 8;
    }

    /** Decodes a picture file scaled down to about width x height; null when it cannot. */
    public static Bitmap decodeBitmap(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Only the pixel budget is used: a 640x480 request on a 4000x3000 file gives sample size 8
        // and a 500x375 bitmap. A width or height that is not positive counts as 1.
        options.inSampleSize = computeSampleSize(options, -1, Math.max(1, width) * Math.max(1, height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
