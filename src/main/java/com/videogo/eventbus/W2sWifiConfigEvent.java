/*
 * Event whose flag is a boxed Byte: it is null from the no-argument constructor and the given byte
 * otherwise, so listeners can tell the two apart.
 */
package com.videogo.eventbus;

/** Posted when the repeater's web setup ends; flag is set when it was left or cancelled. */
public class W2sWifiConfigEvent {
    public final Byte flag;

    public W2sWifiConfigEvent() {
        this.flag = null;
    }

    public W2sWifiConfigEvent(byte flag) {
        this.flag = flag;
    }
}
