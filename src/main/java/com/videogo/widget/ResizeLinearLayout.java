/*
 * Reports changes in the layout's height as the keyboard showing or hiding: a shorter height calls
 * onShow and a taller one calls onHide. The layout itself never reads isShowing; the owner keeps
 * it through setShowing.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that tells when the soft keyboard shows (the layout shrinks) or hides (it grows
 * back). isShowing is kept by the listener's owner through setShowing.
 */
public class ResizeLinearLayout extends LinearLayout {

    public interface OnResizeListener {
        void onShow();

        void onHide();
    }

    public boolean isShowing;

    private OnResizeListener listener;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnResizeListener listener) {
        this.listener = listener;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, where the old height is 0, and any change of width, such as a
        // rotation, since neither comes from the keyboard. Equal heights call neither method.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (h < oldh) {
            listener.onShow();
        } else if (h > oldh) {
            listener.onHide();
        }
    }
}
