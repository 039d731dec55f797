/*
 * Text view that lowers its font size one pixel per step until the text fits between the paddings,
 * never below the size given by the minTextSize attribute, which defaults to 0. Each fit starts
 * again from the size last set through setTextSize and reruns whenever the text or the width
 * changes.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.videogosdk.R;

public class AutoTextSizeView extends TextView {

    private float minTextSize;

    private float currentTextSize;

    private TextPaint textPaint;

    public AutoTextSizeView(Context context) {
        this(context, null);
    }

    public AutoTextSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Stored before fitting, since autoFitText replaces the shown size but always starts from
        // this value.
        currentTextSize = getTextSize();
        autoFitText();
    }

    private void autoFitText() {
        int textWidth = getMeasuredWidth();
        if (textWidth != 0) {
            String text = getText().toString();
            float fontSize = currentTextSize;
            textPaint.set(getPaint());
            textPaint.setTextSize(fontSize);
            // Example: measured width 200 with 10px padding on each side leaves 180px; text wider
            // than that is remeasured one pixel smaller on each pass.
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            while (fontSize >= minTextSize && availableWidth < textPaint.measureText(text)) {
                fontSize -= 1f; // reduce size by 1 and re-measure
                textPaint.setTextSize(fontSize);
            }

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
        // Height-only changes leave the available width the same, so they skip refitting.
        if (w != oldw) {
            autoFitText();
        }
    }

}
