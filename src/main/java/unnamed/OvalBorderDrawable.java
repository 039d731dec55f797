package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.support.design.widget.CircularBorderDrawable;

/**
 * 构造圆形按钮的drawable
 */
final class OvalBorderDrawable extends CircularBorderDrawable {
    /** The library's own bounds rect is package-private, so the outline uses this one. */
    private final Rect b = new Rect();

    @Override
    public void getOutline(Outline outline) {
        copyBounds(b);
        outline.setOval(b);
    }
}
