/*
 * A row whose content child slides left over a menu child, driven by ViewDragHelper. The helper
 * captures only the content view, keeps its left edge between minus the menu's width and zero, and
 * on release settles it open or closed. computeScroll keeps the settle moving, and onLayout
 * re-applies the open offset after each layout. onTouchEvent feeds the helper and treats a short,
 * still touch as a tap that closes an open row or reports a click. With two inflated children, the
 * first is the menu and the second the content.
 */
package com.videogo.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show the menu behind it. Children: the menu (first, at the
 * right) and the row's content (second). A tap on the content is a click; a tap while open closes.
 */
public class SwipeDragLayout extends FrameLayout {

    public interface OnSwipeDragListener {
        /** A swipe started. */
        void onSwipe();

        void onClick(SwipeDragLayout layout);
    }

    /**
     * Gets the start of each swipe and the taps on a closed row; may be null.
     */
    public OnSwipeDragListener onSwipeDragListener;

    private final ViewDragHelper dragHelper;

    private final int touchSlop;

    private View menuView;

    private View contentView;

    private boolean swipeEnable = true;

    /**
     * Whether the row is open or settling open. onLayout uses it to keep the content slid after a
     * relayout.
     */
    private boolean opened;

    private float downX;

    private float downY;

    public SwipeDragLayout(Context context) {
        this(context, null);
    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Without a menu, or with swiping turned off, nothing is dragged and the touches
                // can only make taps.
                return swipeEnable && child == contentView && menuView != null;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the left edge between 0 (closed) and minus the menu width (fully open): a
                // menu 120 wide allows -120 to 0.
                return Math.max(-menuView.getWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper take horizontal drags that start on children
                // handling touches themselves.
                return menuView == null ? 0 : menuView.getWidth();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && onSwipeDragListener != null) {
                    onSwipeDragListener.onSwipe();
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no speed, the row
                // opens once it is past half the menu: with a menu of 120 and a left edge of -70,
                // -70 is below -60, so it opens.
                boolean open = xvel < 0 || (xvel == 0 && child.getLeft() < -menuView.getWidth() / 2);
                opened = open;
                dragHelper.settleCapturedViewAt(open ? -menuView.getWidth() : 0, child.getTop());
                invalidate();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With one child there is no menu, so the row never drags.
        if (getChildCount() >= 2) {
            menuView = getChildAt(0);
            contentView = getChildAt(1);
        } else if (getChildCount() == 1) {
            contentView = getChildAt(0);
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Closes the menu, sliding when smooth. */
    public void close(boolean smooth) {
        opened = false;
        // The flag is cleared first so a later layout doesn't slide the content back open. A row
        // already at 0 needs no move.
        if (contentView == null || contentView.getLeft() == 0) {
            return;
        }
        if (smooth) {
            dragHelper.smoothSlideViewTo(contentView, 0, contentView.getTop());
            invalidate();
        } else {
            // Stops any settle first, or continueSettling would keep moving the content after the
            // jump.
            dragHelper.abort();
            contentView.offsetLeftAndRight(-contentView.getLeft());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (opened && contentView != null && menuView != null) {
            // Layout puts the content back in its place, so an open row is shifted again to sit
            // exactly at minus the menu width, counting from wherever it now is.
            contentView.offsetLeftAndRight(-menuView.getWidth() - contentView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap moves less than the touch slop on both axes from the down point. It only
                // counts while the helper is idle, so a release that starts a settle is not a tap.
                boolean tap = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
                if (tap && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    if (opened || (contentView != null && contentView.getLeft() != 0)) {
                        close(true);
                    } else if (onSwipeDragListener != null) {
                        onSwipeDragListener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event so the helper receives the whole gesture that follows a down.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settle one step and asks for another frame until the content
        // reaches its target.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
