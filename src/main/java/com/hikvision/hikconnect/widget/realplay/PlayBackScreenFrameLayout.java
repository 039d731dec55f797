/*
 * Holds one playback window: both constructors inflate playback_screen_item straight into this
 * frame, and callers tag it with its grid index and a picture ratio that it only keeps for them.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hikvision.hikconnect.R;

/**
 * One window of the playback screen: the video surface (surface_view) under its overlay
 * (single_preview_operate: cover, loading, message, record and zoom marks). screenIndex is the
 * window's place in the grid; realRatio the picture's height over width.
 */
public class PlayBackScreenFrameLayout extends FrameLayout {
    private int screenIndex;
    /**
     * Kept until setmRealRatio changes it; nothing in this class reads it for layout.
     */
    private float realRatio = 0.5625f;

    public PlayBackScreenFrameLayout(Context context) {
        // Delegates so that windows built in code and from XML both get the inflated children.
        this(context, null);
    }

    public PlayBackScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout's views directly as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.playback_screen_item, this);
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public float getmRealRatio() {
        return realRatio;
    }

    public void setmRealRatio(float realRatio) {
        this.realRatio = realRatio;
    }
}
