/*
 * Turns raw touches on a picture into tap, double-tap, pinch-zoom and pan callbacks, keeping the
 * zoomed rectangle d in step with the view rectangle c. A GestureDetector fed every event reports
 * the taps, while the switch in onTouch follows a two-finger pinch and a one-finger drag. a(width,
 * height) must be called with the view's size before zooming, since zoomTo takes the zoomed size
 * from c; every zoom or pan clamps d to cover c and then reports the scale and both rectangles
 * through a(float, ...).
 */
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on a playing picture: a tap, a double tap, a pinch that zooms (1 to 8 times, around the
 * fingers) and, while zoomed, a drag that pans. b is the scale, c the view's own rectangle and d
 * the rectangle the zoomed picture covers, in view pixels.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {

    private static final float MAX_SCALE = 8.0f;

    /**
     * Current scale, 1 when unzoomed; the pinch code keeps it between 1 and 8.
     */
    public float b = 1.0f;

    public CustomRect c = new CustomRect();

    public CustomRect d = new CustomRect();

    private GestureDetector detector;

    private boolean zooming;

    private boolean dragging;

    private float startSpacing;

    private float startScale;

    private float lastX;

    private float lastY;

    /** Whether a pinch may zoom. */
    public abstract boolean a();

    /** Whether the picture is zoomed, so that a drag pans it. */
    public abstract boolean b();

    /** A single tap. */
    public abstract void c();

    /** A double tap. */
    public abstract void d();

    /** The zoom changed to scale, covering current within original. */
    public abstract void a(float scale, CustomRect original, CustomRect current);

    /** A pan pushed the picture past its left edge, by leftLimit pixels. */
    public abstract void a(int leftLimit);

    /** A pan pushed the picture past its right edge, by rightLimit pixels. */
    public abstract void b(int rightLimit);

    /** The view's size; unzoomed, the picture covers just the view. */
    public void a(int width, int height) {
        c.a(0, 0, width, height);
        // While zoomed, a new size updates c but leaves d as it is.
        if (b <= 1.0f) {
            d.a(0, 0, width, height);
        }
    }

    /** Keeps current at least as large as original and covering it, without a gap at any side. */
    public static void a(CustomRect original, CustomRect current) {
        // For example original 0..100 and current -150..50 (width 200): left = min(0, max(-150,
        // -100)) = -100, so current becomes -100..100 with its right edge on original's.
        float width = Math.max(current.a(), original.a());
        float height = Math.max(current.b(), original.b());
        float left = Math.min(original.a, Math.max(current.a, original.c - width));
        float top = Math.min(original.b, Math.max(current.b, original.d - height));
        current.a(left, top, left + width, top + height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    c();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    d();
                    return true;
                }
            });
        }
        // Fed every event first, so taps are reported even when the switch below also handles the
        // event; onSingleTapConfirmed waits out the double-tap time, so a double tap gives only
        // d().
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Every new touch may start a drag; a second finger turns it into a pinch instead.
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and only when a() allows zooming.
                if (event.getPointerCount() == 2 && a()) {
                    startSpacing = spacing(event);
                    startScale = b;
                    // Two fingers at one point give spacing 0, which would divide by zero below,
                    // so no pinch starts then.
                    zooming = startSpacing > 0;
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    // Scale follows the finger spacing relative to the pinch start, e.g. scale 2
                    // with spacing from 100 to 150 px gives 3, then clamped to 1..8; the zoom
                    // centre is the midpoint of the two fingers.
                    float scale = Math.max(1.0f, Math.min(MAX_SCALE, startScale * spacing(event) / startSpacing));
                    zoomTo(scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                } else if (dragging && b()) {
                    // lastX and lastY move with each event, so each pan step is only the change
                    // since the previous move.
                    pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends both pinch and drag, so the finger left down does not
                // pan until a new touch starts.
                zooming = false;
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Scales the picture so that the point (px, py) stays under the fingers. */
    private void zoomTo(float scale, float px, float py) {
        float ratio = scale / b;
        // Keeps the picture point under (px, py) in place: with d.a 0, old scale 1, new scale 2
        // and px 100, left = 100 - 100 * 2 = -100, and that point is still at 100.
        float left = px - (px - d.a) * ratio;
        float top = py - (py - d.b) * ratio;
        // The size comes from c times the absolute scale rather than from d, so repeated zoom
        // steps do not add up errors.
        d.a(left, top, left + c.a() * scale, top + c.b() * scale);
        // Clamping may shift the picture near the edges so that no gap shows, moving the pinch
        // point slightly.
        a(c, d);
        // Set only after ratio was taken from the old scale.
        b = scale;
        a(b, c, d);
    }

    private void pan(float dx, float dy) {
        float left = d.a + dx;
        float right = d.c + dx;
        if (left > c.a) {
            // Uses the unclamped position: a left edge past c.a would open a gap and is reported
            // in whole pixels; the clamp below then removes the gap, so d itself never leaves the
            // view uncovered.
            a((int) (left - c.a));
        } else if (right < c.c) {
            b((int) (c.c - right));
        }
        d.a(left, d.b + dy, right, d.d + dy);
        a(c, d);
        a(b, c, d);
    }
}
