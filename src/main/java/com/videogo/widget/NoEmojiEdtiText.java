/*
 * An EditText with an input filter that removes surrogate characters and OTHER_SYMBOL characters
 * from typed or pasted text. The code-built form sets this filter alone. The inflated form appends
 * it to the filters already set from the layout attributes.
 */
package com.videogo.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An edit text that drops emoji (characters outside the basic plane and other symbols) from what
 * is typed or pasted.
 */
public class NoEmojiEdtiText extends EditText {

    private static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null while every character is kept. Returning null tells the framework to
            // accept the source unchanged, so the usual case builds no string.
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean emoji = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
                if (emoji && kept == null) {
                    // At the first dropped character, the kept prefix is copied and later kept
                    // characters are appended. For "ab", an emoji pair and "c", both surrogate
                    // halves are dropped and the result is "abc".
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        }
    };

    public NoEmojiEdtiText(Context context) {
        super(context);
        setFilters(new InputFilter[]{NO_EMOJI});
    }

    public NoEmojiEdtiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps filters already set from the layout, such as a maxLength limit, and adds this one
        // last.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = NO_EMOJI;
        setFilters(filters);
    }
}
