/*
 * Draws one red vertical line through the view's horizontal centre, from top to bottom; it draws
 * nothing else and handles no touch input.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The fixed mark in the middle of a playback time bar: the time played. */
public class RemoteFileTimePointer extends View {
    private final Paint paint = new Paint();

    /**
     * Chains to the two-argument constructor with null attributes, so the paint setup below runs
     * for both constructors.
     */
    public RemoteFileTimePointer(Context context) {
        this(context, null);
    }

    public RemoteFileTimePointer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        // The stroke is 2 dp converted to pixels: on a screen of density 3 the line is 6 px wide.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }
}
