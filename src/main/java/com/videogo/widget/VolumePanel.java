/*
 * Draws a filled bar that rises from the bottom edge. Its height is the last value given to
 * setVolumeHeight, taken as a share of MAX_VOLUME. Each call clamps and stores the value and asks
 * for a redraw, and onDraw reads it.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the recording volume as a bar. The recorder collects samples in volumeValues
 * (volumeCount of them) and sets their average, 0 to 100.
 */
public class VolumePanel extends View {

    private static final int MAX_VOLUME = 100;

    public int[] volumeValues = new int[5];

    public int volumeCount;

    private int volume;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VolumePanel(Context context) {
        this(context, null);
    }

    public VolumePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2FA84F);
    }

    public void setVolumeHeight(int volume) {
        // The clamp keeps the bar inside the view: 150 draws it at full height and -5 draws
        // nothing.
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a height of 200 and volume 40, top is 200 - 8000/100f = 120, so the bottom 80
        // pixels are filled.
        float top = getHeight() - getHeight() * volume / (float) MAX_VOLUME;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
