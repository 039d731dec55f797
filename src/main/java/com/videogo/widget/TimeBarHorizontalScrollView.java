/*
 * A HorizontalScrollView that reports to one listener. It calls a with the new horizontal scroll
 * position on every scroll change, a() when a touch goes down, and b when the touch lifts or is
 * cancelled. The touch events still reach the scroll view, so scrolling and flinging work as
 * usual.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The scrolling time bar of playback: tells its listener when a drag starts, each scroll position,
 * and when the drag ends.
 */
public class TimeBarHorizontalScrollView extends HorizontalScrollView {

    /** Listener of the time bar. */
    public interface a_2 {
        /** The bar scrolled; leftLimit is its scroll position. */
        void a(int leftLimit);

        /** A drag started. */
        void a();

        /** The drag ended. */
        void b();
    }

    private a_2 scrollListener;

    public TimeBarHorizontalScrollView(Context context) {
        super(context);
    }

    public TimeBarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(a_2 listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Fires for every change, whether it comes from a drag, a fling or a scrollTo call, so
            // a fling keeps reporting positions after b.
            scrollListener.a(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // Uses the masked action, so only the first finger down and the last finger up count
            // as a down or an up.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scrollListener.a();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollListener.b();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
