/*
 * Immutable event holding one byte, type, which is fixed when the event is built.
 */
package com.videogo.eventbus;

/** Posted after a login succeeded. */
public class LoginEvent {
    public final byte type;

    public LoginEvent(byte type) {
        this.type = type;
    }
}
