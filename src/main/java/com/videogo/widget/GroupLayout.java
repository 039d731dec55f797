/*
 * A LinearLayout that always lays its children in one column, whether it is built in code or
 * inflated from a layout.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical group of setting rows.
 */
public class GroupLayout extends LinearLayout {

    public GroupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
