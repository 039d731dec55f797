/*
 * Draws a gray track line and a blue thumb circle, mapping between site numbers and x positions
 * with siteX and siteAt. Touch input runs through siteAt and setCurrentSite, and only the finger's
 * lift calls the listener.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal track of evenly spaced sites (0 to siteCount - 1, a volume or a sensitivity) with a
 * thumb on the current one; dragging or tapping moves the thumb, and lifting the finger reports the
 * site it stands on.
 */
public class TrackBarView extends View {

    public interface OnGetSiteClickListener {
        void onSiteClick(int site);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 11, so sites run from 0 to 10; nothing changes it.
     */
    private int siteCount = 11;
    private int currentSite;
    private OnGetSiteClickListener listener;

    public TrackBarView(Context context) {
        this(context, null);
    }

    public TrackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFF9E9E9E);
        trackPaint.setStrokeWidth(6);
        thumbPaint.setColor(0xFF1E88E5);
    }

    public void setOnGetSiteClickListener(OnGetSiteClickListener listener) {
        this.listener = listener;
    }

    public void setCurrentSite(int site) {
        // Clamped into 0 to siteCount - 1, so out-of-range input lands on an end site.
        currentSite = Math.max(0, Math.min(siteCount - 1, site));
        invalidate();
    }

    public int getCurrentSite() {
        return currentSite;
    }

    private float siteX(int site) {
        // The ends are inset by half the height so the thumb, of radius height/3, is not clipped.
        // For example, width 200, height 20 and no padding give 10 and 190, 18 px per site, and
        // site 5 at x 100.
        float left = getPaddingLeft() + getHeight() / 2f;
        float right = getWidth() - getPaddingRight() - getHeight() / 2f;
        return left + (right - left) * site / (siteCount - 1);
    }

    private int siteAt(float x) {
        float left = siteX(0);
        float right = siteX(siteCount - 1);
        // A view no wider than its height has no track length, so every touch maps to site 0.
        if (right <= left) {
            return 0;
        }
        // Rounds to the nearest site. With the example above, x 57 gives 47/180*10 = 2.61, so site
        // 3; touches beyond the ends are clamped.
        int site = Math.round((x - left) / (right - left) * (siteCount - 1));
        return Math.max(0, Math.min(siteCount - 1, site));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(siteX(0), y, siteX(siteCount - 1), y, trackPaint);
        canvas.drawCircle(siteX(currentSite), y, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Returning true for DOWN keeps the MOVE and UP events coming; the thumb follows
                // the finger without notifying the listener.
                setCurrentSite(siteAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setCurrentSite(siteAt(event.getX()));
                if (listener != null) {
                    listener.onSiteClick(currentSite);
                }
                return true;
            // A cancelled gesture ends up here, so it leaves the thumb where it was dragged
            // without telling the listener.
            default:
                return super.onTouchEvent(event);
        }
    }
}
