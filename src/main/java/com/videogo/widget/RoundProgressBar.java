/*
 * Draws a full circle and, over it, an arc that starts at the top and runs clockwise, with a sweep
 * that follows the progress percentage. Sizes come from the smaller side of the view, so the
 * drawing stays round in a view that isn't square.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress: a circle in its colour and an arc for the progress (0 to 100).
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int circleColor = 0xFFCCCCCC;

    private int progressColor = 0xFF1E5AA8;

    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Doesn't redraw; the new colour shows at the next draw.
     */
    public void setCricleColor(int color) {
        circleColor = color;
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the smaller side, and the radius keeps half a stroke inside the
        // edge: a 100-pixel view gets a stroke of 10 and a radius of 45.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top. 25 percent sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
