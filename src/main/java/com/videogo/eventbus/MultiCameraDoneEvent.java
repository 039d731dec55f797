/*
 * Immutable event naming one device by its id, which is set once at construction.
 */
package com.videogo.eventbus;

/** Posted when the cameras of a multi-channel device have been fetched. */
public class MultiCameraDoneEvent {
    public final String deviceId;

    public MultiCameraDoneEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
