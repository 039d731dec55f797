/*
 * Callback with one method per heartbeat outcome; XMPPConnection.sendKeepAlive calls onClose or
 * onSuccess.
 */
package com.videogo.smack;

/** Hears how a heartbeat of the push connection went. */
public interface KeepAliveListener {
    void onSuccess();

    void onClose();

    void onError();
}
