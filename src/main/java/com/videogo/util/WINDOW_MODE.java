/*
 * Enumerates the live-view grid layouts; each constant fixes the height-to-width ratio used to
 * size the layout and its rows and columns of windows, so it holds rows times columns windows.
 */
package com.videogo.util;

/**
 * Window layouts of the live view; ratio is the layout's height to its width, and each layout
 * shows mRowCount rows of mColumnCount windows.
 */
public enum WINDOW_MODE {
    MODE_ONE(9f / 16f, 1, 1),
    MODE_FOUR(9f / 16f, 2, 2),
    MODE_NINE(9f / 16f, 3, 3),
    /**
     * The only 3:4 layout, 4 rows of 3 for 12 windows.
     */
    MODE_TWELVE(3f / 4f, 4, 3),
    MODE_SIXTEEN(9f / 16f, 4, 4);

    public final float ratio;
    public final int mRowCount;
    public final int mColumnCount;

    WINDOW_MODE(float ratio, int rowCount, int columnCount) {
        this.ratio = ratio;
        this.mRowCount = rowCount;
        this.mColumnCount = columnCount;
    }
}
