/*
 * Immutable event with one flag, fixed at construction, which tells a partial load from the final
 * one.
 */
package com.videogo.eventbus;

/** Posted when a device list page has been loaded; allDone when every list is complete. */
public class UpdateDeviceDoneEvent {
    public final boolean allDone;

    public UpdateDeviceDoneEvent(boolean allDone) {
        this.allDone = allDone;
    }
}
