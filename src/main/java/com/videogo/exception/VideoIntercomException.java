/*
 * Adds no behaviour; the message-only constructor leaves the error code at 0 for callers.
 */
package com.videogo.exception;

/**
 * Error of a video intercom call.
 */
public class VideoIntercomException extends BaseException {
    public VideoIntercomException(String message) {
        super(message);
    }

    public VideoIntercomException(String message, int errorCode) {
        super(message, errorCode);
    }
}
