/*
 * The hook is empty by default and is always given 0 here. It runs after the framework has placed
 * or moved the children, so a subclass reads their new positions.
 */
package com.videogo.widget.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's gallery with a hook, adjustChildScales, run whenever its children move (a
 * scroll, a fling step, a layout), so that a subclass can scale them by their position.
 */
@SuppressWarnings("deprecation")
public class Gallery extends android.widget.Gallery {

    public Gallery(Context context) {
        super(context);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The children moved by dx (0 when not known). */
    protected void adjustChildScales(int dx) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The gallery reports every move of its children here, scrolls and fling steps alike.
        super.onScrollChanged(l, t, oldl, oldt);
        adjustChildScales(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called after super so the hook sees the children where this layout placed them.
        adjustChildScales(0);
    }
}
