/*
 * Holds a float rectangle used for zooming and panning the picture, and moves an integer player
 * region back inside the frame.
 */
package com.videogo.widget;

import org.MediaPlayer.PlayM4.Player;

/**
 * A rectangle of the zoomed picture: a left, b top, c right, d bottom (view pixels).
 */
public class CustomRect {

    public float a;

    public float b;

    public float c;

    public float d;

    /** Sets left, top, right and bottom. */
    public final void a(float left, float top, float right, float bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }

    /** The width. */
    public final float a() {
        return c - a;
    }

    /** The height. */
    public final float b() {
        return d - b;
    }

    /**
     * Moves region back inside full, keeping its size (cut to full's size when larger), so that a
     * display region never reaches outside the frame.
     */
    public static void a(Player.MPRect full, Player.MPRect region) {
        // Width and height are capped at full's, so a region larger than full becomes exactly
        // full.
        int width = Math.min(region.right - region.left, full.right - full.left);
        int height = Math.min(region.bottom - region.top, full.bottom - full.top);
        // For example full 0..100 and region 80..120 (width 40): left = max(0, min(80, 60)) = 60,
        // so the region becomes 60..100.
        region.left = Math.max(full.left, Math.min(region.left, full.right - width));
        region.top = Math.max(full.top, Math.min(region.top, full.bottom - height));
        region.right = region.left + width;
        region.bottom = region.top + height;
    }
}
