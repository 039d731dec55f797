package unnamed;

import android.graphics.Outline;
import android.support.design.widget.CircularBorderDrawable;

/**
 * 构造圆形按钮的drawable
 */
final class OvalBorderDrawable extends CircularBorderDrawable {
    @Override
    public void getOutline(Outline outline) {
        copyBounds(b);
        outline.setOval(b);
    }
}
