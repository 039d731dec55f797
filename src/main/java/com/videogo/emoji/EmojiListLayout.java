/*
 * An emoji panel layout that keeps a reference to the input box it serves.
 */
package com.videogo.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The emoji panel under an input box; it is told the box that its emoji go into.
 */
public class EmojiListLayout extends LinearLayout {
    private EditText editText;

    /**
     * The two-argument form is the one a layout XML inflation calls.
     */
    public EmojiListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the reference is stored; nothing is done to the box here.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
