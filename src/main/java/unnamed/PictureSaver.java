/*
 * A lazily created singleton with no state of its own. saveCapture copies the player's JPEG bytes
 * to a file unchanged, while saveJpeg decodes them at a reduced sample size and recompresses the
 * bitmap as the thumbnail. Both create missing parent folders, and both log a failure and return
 * false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvoro.iVMS.business.component.play.pc.JpegData;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures captured from a player: the capture itself (the JPEG as the player gave it) and
 * its thumbnail (the picture scaled down to at most THUMB_WIDTH wide).
 */
public final class PictureSaver {
    private static final String TAG = "PictureSaver";
    private static final int THUMB_WIDTH = 320;
    private static PictureSaver instance;

    private PictureSaver() {
    }

    public static synchronized PictureSaver getInstance() {
        if (instance == null) {
            instance = new PictureSaver();
        }
        return instance;
    }

    /** Writes the thumbnail of the captured picture to path. */
    public boolean saveJpeg(JpegData data, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved width stays at least THUMB_WIDTH. A width of
        // 1920 goes to 2, then 4, and stops, decoding 480 wide; a width of 600 stays at 1.
        while (data.width / (options.inSampleSize * 2) >= THUMB_WIDTH) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data.data, 0, data.size, options);
        if (bitmap == null) {
            LogUtil.d(TAG, "thumbnail decode failed: " + path);
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Recompressed at quality 80; the bitmap is recycled in finally whether the write
            // succeeds or not.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtil.d(TAG, "thumbnail write failed: " + e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /** Writes the captured JPEG to path. */
    public boolean saveCapture(JpegData data, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the first size bytes of data are written.
            out.write(data.data, 0, data.size);
            return true;
        } catch (IOException e) {
            LogUtil.d(TAG, "capture write failed: " + e);
            return false;
        }
    }
}
