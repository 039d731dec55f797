/*
 * Draws the overlay in two passes: four mask rectangles that together cover everything outside the
 * frame without overlapping, then the frame's outline. The frame comes from getFrame on every
 * draw, so a new value of frame shows on the next invalidate.
 */
package com.zijunlin.Zxing.Demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the scan screen: dims the camera preview around the scan frame (a centred square
 * until the screen sets it), inside which the code is to be held.
 */
public final class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    /** The frame the screen decodes in, in view coordinates; null until the camera is open. */
    public Rect frame;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    /** The frame in view coordinates: the one set, else a centred square of 70% of the shorter side. */
    public Rect getFrame() {
        if (frame != null) {
            return frame;
        }
        // On a 1080 by 1920 view: size 756, left 162, top 582, so the frame runs from 162,582 to
        // 918,1338. Before layout the size is 0 and the frame is empty. A new Rect is made on each
        // call.
        int size = Math.min(getWidth(), getHeight()) * 7 / 10;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        int width = getWidth();
        int height = getHeight();
        // The top band is full width, the left and right bands span only from the frame's top to
        // its bottom, and the bottom band is full width, so no pixel is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
