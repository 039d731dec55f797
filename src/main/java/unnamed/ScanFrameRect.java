/*
 * Computes a scan frame on screen from the screen size and dp offsets, then scales it into
 * preview-image coordinates. getFramingRectInPreview builds on getFramingRect. Each result is
 * computed once under the instance lock and cached; a null result is not cached, so a later call
 * tries again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

/**
 * 计算扫描框区域
 */
public final class ScanFrameRect {
    /**
     * 扫描框在屏幕中的位置
     */
    private Rect framingRect;
    /**
     * 扫描框在预览图像中的位置
     */
    private Rect framingRectInPreview;
    /**
     * 上下文参数
     */
    private Context context;
    private static final String TAG = ScanFrameRect.class.getSimpleName();

    private CameraDescriptor camera;
    private ResolutionPair resolutions;

    /** The frame of the given camera, for the screen size and that camera's preview size. */
    public ScanFrameRect(Context context, CameraDescriptor camera, Point screenResolution, Point previewResolution) {
        this.context = context;
        this.camera = camera;
        this.resolutions = new ResolutionPair();
        resolutions.screenResolution = screenResolution;
        resolutions.previewResolution = previewResolution;
    }

    /**
     * 根据一些规则 返回一个矩形截取屏幕的一部分
     */
    public synchronized Rect getFramingRect() {
        // Returns null without caching when the camera or the screen size is missing.
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screenResolution = resolutions.screenResolution;
            if (screenResolution == null) {
                return null;
            }
            // For a 1080-pixel-wide screen, width is 896 and leftOffset is (1080-896)/2 = 92. If
            // dip2px maps 300 dp to 900 px and 100 dp to 300 px, a 1920-pixel-high screen gives
            // height 1020 and a rect of (92,300,988,1320).
            int width = (int) (screenResolution.x * 0.83);
            int height = (screenResolution.y - Utils.dip2px(context, 300.0F));
            //扫描框左边距
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = Utils.dip2px(context, 100.0F);
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            LogUtil.b(TAG, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * 获取按预览尺寸换算后的扫描框
     *
     * @return 扫描框在预览图像中的位置
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect framRect = getFramingRect();
            if (framRect == null) return null;
            // Works on a copy so scaling never changes the cached on-screen rect.
            Rect rect = new Rect(framRect);
            Point cameraResolution = resolutions.previewResolution;
            Point screenResolution = resolutions.screenResolution;
            if (cameraResolution == null || screenResolution == null) {
                // Called early, before init even finished
                return null;
            }
            // Multiplies before dividing to keep integer precision; with preview width 720 and
            // screen width 1080, left 92 becomes 61 and right 988 becomes 658.
            rect.left = rect.left * cameraResolution.x / screenResolution.x;
            rect.right = rect.right * cameraResolution.x / screenResolution.x;
            rect.top = rect.top * cameraResolution.y / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
