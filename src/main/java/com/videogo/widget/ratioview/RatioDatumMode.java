/*
 * Holds only the two choices and no logic.
 */
package com.videogo.widget.ratioview;

/**
 * Which side of a view keeps its measured size when the other is computed from the ratio.
 */
public enum RatioDatumMode {
    DATUM_WIDTH,
    DATUM_HEIGHT
}
