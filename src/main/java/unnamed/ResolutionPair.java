/*
 * Mutable pair of preview and screen sizes that ScanFrameRect scales between.
 */
package unnamed;

import android.graphics.Point;

final class ResolutionPair {
    // 相机预览尺寸
    Point previewResolution;
    // 屏幕分辨率
    Point screenResolution;
}
