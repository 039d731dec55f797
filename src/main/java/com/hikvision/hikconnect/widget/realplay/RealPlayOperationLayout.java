/*
 * A plain LinearLayout subtype, so layouts and code can refer to the operation row by its own
 * type; both constructors only pass through.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of live-view operation buttons inside the scrolling capability bar. */
public class RealPlayOperationLayout extends LinearLayout {
    public RealPlayOperationLayout(Context context) {
        super(context);
    }

    public RealPlayOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
