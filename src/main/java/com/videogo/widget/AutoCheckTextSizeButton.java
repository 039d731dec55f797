/*
 * Shrinks the button's text until it fits the width inside its padding, stopping at a minimum size
 * from the minTextSize attribute. The size asked for through setTextSize is kept apart from the
 * size shown, so each refit after a text, width or size change starts from the asked size and lets
 * shorter text grow back.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.videogosdk.R;

public class AutoCheckTextSizeButton extends CheckTextButton {

    private float minTextSize;

    /**
     * Requested size in pixels; autoFitText reads it but never writes it, so shrinking does not
     * build up across refits.
     */
    private float currentTextSize;

    private TextPaint textPaint;

    public AutoCheckTextSizeButton(Context context) {
        this(context, null);
    }

    public AutoCheckTextSizeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCheckTextSizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSizeView, defStyleAttr, 0);

        minTextSize = a.getDimension(R.styleable.AutoTextSizeView_minTextSize, 0);
        a.recycle();

        this.textPaint = new TextPaint();
        this.currentTextSize = getTextSize();

    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        currentTextSize = getTextSize();
        autoFitText();
    }

    private void autoFitText() {
        int textWidth = getMeasuredWidth();
        // Width is 0 until the first measure, so text set during construction is only fitted once
        // the size changes.
        if (textWidth != 0) {
            String text = getText().toString();
            float fontSize = currentTextSize;
            textPaint.set(getPaint());
            textPaint.setTextSize(fontSize);
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            while (fontSize >= minTextSize && availableWidth < textPaint.measureText(text)) {
                fontSize -= 1f; // reduce size by 1 and re-measure
                textPaint.setTextSize(fontSize);
            }

            // Calls the superclass to leave currentTextSize unchanged; the max undoes the loop's
            // last step below the minimum.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(fontSize, minTextSize));
        }

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        autoFitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            autoFitText();
        }
    }
}
