/*
 * Adds no state of its own; the message-only constructor leaves the error code at 0.
 */
package com.videogo.exception;

/**
 * Error reported by the cloud access client (CAS).
 */
public class CASClientSDKException extends BaseException {
    public CASClientSDKException(String message) {
        super(message);
    }

    public CASClientSDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
