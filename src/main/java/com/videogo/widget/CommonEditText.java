/*
 * Edit field that keeps keyboard suggestions off and puts the cursor at the end of the text
 * whenever it gains focus or is enabled again.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class CommonEditText extends EditText {

    public CommonEditText(Context context) {
        super(context);
        disableSuggestions();
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableSuggestions();
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableSuggestions();
    }

    private void disableSuggestions() {
        final int inputType = getInputType();
        final int suggestionFlag = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        // The setInputType override below adds the same flag again, so suggestions stay off
        // whichever path sets the type.
        setInputType(inputType | suggestionFlag);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Places the caret after the last character, so typing appends to the existing text.
            setSelection(getText().length());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setInputType(int type) {
        // Forces the no-suggestions flag onto any type a caller passes in.
        super.setInputType(type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // Moves the caret to the end only when enabling; disabling leaves the selection as it
            // is.
            setSelection(getText().length());
        }

    }
}
