/*
 * Pager whose swipe paging can be switched off at run time by a single flag checked on every
 * touch.
 */
package com.videogo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义滑动viewpager，若过setScrollable(false)，则禁止滑动
 */
public class CustomViewPager extends ViewPager {

    private boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean can) {
        scrollable = can;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, the short-circuit returns false without passing the event to the pager, so
        // no paging happens and the event is reported as not consumed.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
