/*
 * Stream client error type, plus a static helper, convertErrorCode, that shifts raw codes into the
 * stream client's range.
 */
package com.videogo.exception;

/**
 * Error of the stream client (preview, playback, talk).
 */
public class EZStreamClientException extends BaseException {
    /** Stream client errors are reported to the screens in the 260000 range. */
    private static final int STREAM_CLIENT_BASE = 260000;

    public EZStreamClientException(String message, int errorCode) {
        super(message, errorCode);
    }

    /**
     * Turns a raw stream client result into the app's error code: 0 stays 0, a code that already
     * carries a module offset (100000 and above) is kept, any other code is moved into the stream
     * client range.
     */
    public static int convertErrorCode(int errorCode) {
        if (errorCode == 0 || errorCode >= 100000) {
            return errorCode;
        }
        // For example, a raw 12 becomes 260012, while 260012 itself passes the check above
        // unchanged.
        return STREAM_CLIENT_BASE + errorCode;
    }
}
