/*
 * Immutable event with one int field; the no-argument constructor gives refreshId 0, so posting it
 * asks for a full redraw.
 */
package com.videogo.eventbus;

/** Asks the channel lists to redraw; refreshId names the device that changed (0: all). */
public class RefreshChannelListViewEvent {
    public final int refreshId;

    public RefreshChannelListViewEvent() {
        this.refreshId = 0;
    }

    public RefreshChannelListViewEvent(int refreshId) {
        this.refreshId = refreshId;
    }
}
