/*
 * Adds nothing to TextView beyond its type, which the keyboard binding requires for each letter
 * key; only the inflation constructor exists.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A letter key of {@link KeyBoardView}: its text is the letter, which the keyboard turns to lower or upper case. */
public class AlphabetTextView extends TextView {

    public AlphabetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
