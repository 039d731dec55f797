/*
 * No extra fields: only a message and an optional code, which defaults to 0.
 */
package com.videogo.exception;

/**
 * Error reported by the LAN device SDK.
 */
public class HCNetSDKException extends BaseException {
    public HCNetSDKException(String message) {
        super(message);
    }

    public HCNetSDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
