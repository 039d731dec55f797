/*
 * Acts exactly as LiveViewOpAgent$3, adding nothing.
 */
package com.hikvision.hikconnect.liveview.ui;

/** Hears the talk panel of a LAN window, as LiveViewOpAgent$3 hears a cloud window's. */
public final class LiveViewOpAgent$4 extends LiveViewOpAgent$3 {

    public LiveViewOpAgent$4(LiveViewOpAgent agent) {
        super(agent);
    }
}
