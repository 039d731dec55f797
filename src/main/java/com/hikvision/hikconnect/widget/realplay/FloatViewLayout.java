/*
 * A plain FrameLayout whose only addition is counting how many of its direct children are visible;
 * it does no measuring or layout of its own.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating live window: the layout that holds the windows (ScreenItemContainer, set as float
 * windows) while the live view plays outside its own screen.
 */
public class FloatViewLayout extends FrameLayout {

    public FloatViewLayout(Context context) {
        super(context);
    }

    public FloatViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many windows it shows at once: its visible children. */
    public int getCurrentPlayCount() {
        // Children that are GONE or INVISIBLE are not counted; with no children the result is 0.
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }
}
