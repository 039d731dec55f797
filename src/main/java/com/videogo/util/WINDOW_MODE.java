package com.videogo.util;

/**
 * Window layouts of the live view; ratio is a window's height to its width.
 */
public enum WINDOW_MODE {
    MODE_ONE(9f / 16f);

    public final float ratio;

    WINDOW_MODE(float ratio) {
        this.ratio = ratio;
    }
}
