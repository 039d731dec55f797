/*
 * A ProgressBar forced into indeterminate mode in both constructors, so it shows ongoing activity
 * rather than an amount, whatever the layout sets.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A small turning progress indicator.
 */
public class RotateProgressBar extends ProgressBar {

    public RotateProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public RotateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
