/*
 * Mutable event: result starts at 0 and is set after construction.
 */
package com.videogo.eventbus;

/** Call state news for the video intercom screen; result 2 ends the call. */
public class VideoIntercomEvent {
    public int result;
}
