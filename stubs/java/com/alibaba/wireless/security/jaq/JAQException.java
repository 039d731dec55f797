package com.alibaba.wireless.security.jaq;

/** Stand-in for the security SDK's exception: carries the SDK's error code. */
public class JAQException extends Exception {

    private final int errorCode;

    public JAQException(int errorCode) {
        super("security error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
