/*
 * Text view that draws its text underlined in every constructor path.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BottomLineTextView extends AppCompatTextView {

    public BottomLineTextView(Context context) {
        super(context);
        // setFlags replaces the paint's whole flag set rather than adding to it, so underline is
        // the only flag left.
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public BottomLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

}
