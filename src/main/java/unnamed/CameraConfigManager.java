/*
 * Holds camera setup state for a context: the preview format as a number and as a string, plus the
 * screen and camera resolutions. It also offers two static helpers for choosing settings.
 * findBestPreviewSize ranks the camera's preview sizes by pixel count and drops small or badly
 * shaped ones. It returns an exact screen match, else the largest remaining size, else the
 * camera's current size. findClosestDecimalValue picks, from a comma-separated list of decimals,
 * the option whose tenfold integer is nearest a target.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 配置摄像头界面。
 */
final class CameraConfigManager {

    final Context context;

    String previewFormatString;
    int previewFormat;

    Point screenResolution;
    Point cameraResolution;

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    static final String TAG = CameraConfigManager.class.getSimpleName();

    CameraConfigManager(Context context) {
        this.context = context;
    }

    static Point findBestPreviewSize(Camera.Parameters camParameters, Point screenResolution) {
        List<Camera.Size> rawSupportedSizes = camParameters.getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            LogUtil.h(TAG, "Device returned no supported preview sizes; using default");
            Camera.Size defaultSize = camParameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }
        // Works on a copy so that sorting and removing entries leave the parameters' own list
        // untouched.
        List<Camera.Size> supportedPreviewSizes = new ArrayList<>(rawSupportedSizes);
        // 按像素数从大到小排序
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public final int compare(Camera.Size camera1, Camera.Size camera2) {
                // Orders by pixel count, largest first: 1920x1080 (2073600) sorts ahead of
                // 1280x720 (921600).
                int pixels1 = camera1.height * camera1.width;
                int pixels2 = camera2.height * camera2.width;
                if (pixels2 < pixels1) {
                    return -1;
                }
                return pixels2 > pixels1 ? 1 : 0;
            }
        });
        // Long side over short side, so 1080x1920 and 1920x1080 both give about 1.778.
        double screenAspectRatio = screenResolution.x > screenResolution.y ? (double) screenResolution.x / (double) screenResolution.y : (double) screenResolution.y / (double) screenResolution.x;
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            if (realWidth * realHeight < 153600) {
                it.remove();
            } else {
                // Each candidate is turned to landscape before comparing, to match the
                // orientation-free screen ratio. A size more than 0.15 off is dropped, so for a
                // 1.778 screen 1280x960 (1.333) goes and 1280x720 stays.
                boolean isCandidatePortrait = realWidth < realHeight;
                int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
                int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
                if (Math.abs(((double) maybeFlippedWidth) / ((double) maybeFlippedHeight) - screenAspectRatio) > 0.15d) {
                    it.remove();
                } else if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                    Point point = new Point(realWidth, realHeight);
                    LogUtil.e(TAG, "Found preview size exactly matching screen size: " + point);
                    return point;
                }
            }
        }
        if (!supportedPreviewSizes.isEmpty()) {
            // Removal keeps the descending order, so the first remaining size is the largest.
            Camera.Size largestPreview = supportedPreviewSizes.get(0);
            Point largestSize = new Point(largestPreview.width, largestPreview.height);
            LogUtil.e(TAG, "Using largest suitable preview size: " + largestSize);
            return largestSize;
        }
        Camera.Size defaultPreview = camParameters.getPreviewSize();
        if (defaultPreview != null) {
            Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
            LogUtil.e(TAG, "No suitable preview sizes, using default: " + defaultSize);
            return defaultSize;
        }
        throw new IllegalStateException("Parameters contained no preview size!");
    }

    /**
     * Each option is parsed, multiplied by 10 and truncated. It replaces the current best only if
     * it is strictly nearer defaultValue; the best starts at 0, and ties keep the earlier option.
     * For "1.0,1.5,2.0" and 14, the tenfold values 10, 15 and 20 give 10, then 15, and 20 is
     * farther, so 15 is returned. Any option that fails to parse makes the whole call return
     * defaultValue.
     */
    static int findClosestDecimalValue(CharSequence commaSeparatedOptions, int defaultValue) {
        String[] options = COMMA_PATTERN.split(commaSeparatedOptions);
        int result = 0;

        for (String option : options) {
            option = option.trim();
            double value;
            try {
                value = Double.parseDouble(option);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
            int tenTimesValue = (int) (10.0 * value);
            if (Math.abs(defaultValue - tenTimesValue) < Math.abs(defaultValue - result)) {
                result = tenTimesValue;
            }
        }

        return result;
    }
}
