/*
 * A plain TextView subclass whose constructors pass straight to TextView, so the drawables and
 * text come only from layout attributes or callers.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with its compound drawables (declared in the layout).
 */
public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
