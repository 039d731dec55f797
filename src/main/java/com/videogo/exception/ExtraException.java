/*
 * Has the same two constructors as its siblings; the message-only one leaves the error code at 0.
 */
package com.videogo.exception;

/**
 * Error of a device operation carried out beside the cloud REST calls.
 */
public class ExtraException extends BaseException {
    public ExtraException(String message) {
        super(message);
    }

    public ExtraException(String message, int errorCode) {
        super(message, errorCode);
    }
}
