/*
 * Keeps the state of an electronic zoom on one window: the rectangle of the whole picture, the
 * rectangle now shown, the scale, and the listener that gets the change. limitRect is a static
 * helper that moves a display rectangle back against a base one in place.
 */
package com.hikvision.hikconnect.liveview.manager;

import com.videogo.widget.CustomRect;

import unnamed.ZoomListener;

/**
 * Electronic zoom of the selected window: the whole picture (baseRect), the part of it shown
 * (displayRect), the zoom scale, and the listener that applies a new zoom to the player.
 */
public class ElectronZoomHelper {
    public final CustomRect baseRect = new CustomRect();
    public final CustomRect displayRect = new CustomRect();
    /**
     * 1.0f is the unzoomed picture; onZoomChanged in LiveViewOpAgent treats any scale above 1.0f
     * as zoomed in.
     */
    public float scale = 1.0f;
    public ZoomListener zoomListener;

    /**
     * Moves display back inside base, keeping its size, so that a zoomed picture never shows
     * anything outside the frame. A display smaller than base is grown to base.
     */
    public static void limitRect(CustomRect base, CustomRect display) {
        float width = Math.max(display.a(), base.a());
        float height = Math.max(display.b(), base.b());
        float left = Math.min(base.a, Math.max(display.a, base.c - width));
        float top = Math.min(base.b, Math.max(display.b, base.d - height));
        display.a(left, top, left + width, top + height);
    }
}
