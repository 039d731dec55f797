/*
 * Carries a failed cloud REST call as a BaseException whose numeric client error code callers can
 * branch on, optionally with the server's result description and an attached object with its
 * count.
 */
package com.videogo.restful.exception;

import com.videogo.exception.BaseException;

/**
 * Error of a cloud REST call: a transport failure (99991...), a missing or expired session
 * (99997), or the server's result code moved into the client range (100000 + code).
 */
public class VideoGoNetSDKException extends BaseException {
    /**
     * Sets neither a message nor an error code; the null message goes straight to BaseException.
     */
    public VideoGoNetSDKException() {
        super(null);
    }

    public VideoGoNetSDKException(String message, int errorCode) {
        super(message, errorCode);
    }

    public VideoGoNetSDKException(String message, int errorCode, String resultDes) {
        super(message, errorCode, resultDes);
    }

    public VideoGoNetSDKException(String message, int errorCode, String resultDes, int objectCount, Object object) {
        super(message, errorCode, resultDes, objectCount, object);
    }
}
