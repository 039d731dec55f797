/*
 * Only the two base constructors; without an explicit code, getErrorCode returns 0.
 */
package com.videogo.exception;

/**
 * Error of the app's own logic (bad input, missing player...).
 */
public class InnerException extends BaseException {
    public InnerException(String message) {
        super(message);
    }

    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
