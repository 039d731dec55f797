/*
 * Keeps a one-line marquee text scrolling by always reporting itself as focused.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls when too long, focused or not. */
public class AlwaysMarqueeTextView extends TextView {
    /**
     * This is the only constructor, the two-argument one used when inflating a layout.
     */
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public boolean isFocused() {
        // A TextView runs its marquee only while focused or selected, so always answering true
        // keeps it moving without taking real input focus.
        return true;
    }
}
