/*
 * Wraps an alarm host's error code under one fixed message, for callers to switch on.
 */
package com.videogo.exception;

/**
 * Error answered by an alarm host through the cloud transmission; carries the host's error code.
 */
public class AlarmHostException extends BaseException {
    public AlarmHostException(int errorCode) {
        super("alarm host error", errorCode);
    }
}
