/*
 * Draws one ring, centred in the view, that starts at innerRadius and is ringWidth thick.
 * setRadius sets both values and redraws.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn around a round button in the centre of the view: from the button's radius out by
 * the ring's width.
 */
public class RingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float innerRadius;

    private float ringWidth;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x661E5AA8);
    }

    public void setRadius(float innerRadius, float ringWidth) {
        this.innerRadius = innerRadius;
        this.ringWidth = ringWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative width draws nothing, so the view stays blank until setRadius gives it
        // a width.
        if (ringWidth <= 0) {
            return;
        }
        paint.setStrokeWidth(ringWidth);
        // A stroke is centred on its circle, so the circle sits half a width outside the inner
        // radius. An inner radius of 40 and a width of 10 give a circle of radius 45 that covers
        // 40 to 50.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerRadius + ringWidth / 2f, paint);
    }
}
