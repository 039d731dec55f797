/*
 * Thin subclass: a message alone, or a message with the player's error code.
 */
package com.videogo.exception;

/**
 * Error reported by the player.
 */
public class PlaySDKException extends BaseException {
    public PlaySDKException(String message) {
        super(message);
    }

    public PlaySDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
