/*
 * Holds nothing beyond the base message and code; the code is 0 when omitted.
 */
package com.videogo.exception;

/**
 * Error reported by the P2P client.
 */
public class PPVClientException extends BaseException {
    public PPVClientException(String message) {
        super(message);
    }

    public PPVClientException(String message, int errorCode) {
        super(message, errorCode);
    }
}
