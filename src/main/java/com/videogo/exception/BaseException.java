/*
 * Checked exception that the other error types in this package extend. The error code is fixed at
 * construction and is 0 with the message-only constructor. resultDes stays null unless the three-
 * or five-argument constructor sets it. The attached object can be given at construction or set
 * later by whoever handles the error.
 */
package com.videogo.exception;

/**
 * Base of the app's checked exceptions: a message plus the error code the callers switch on, and
 * optionally the server's description and the object that came with the error (e.g. the parsed
 * response body).
 */
public class BaseException extends Exception {
    private final int errorCode;
    private String resultDes;
    private Object object;

    public BaseException(String message) {
        this(message, 0);
    }

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(String message, int errorCode, String resultDes) {
        this(message, errorCode);
        this.resultDes = resultDes;
    }

    public BaseException(String message, int errorCode, String resultDes, int objectCount, Object object) {
        this(message, errorCode, resultDes);
        this.object = object;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        // Prints the class name, the message and the code in brackets, so code 1001 ends the text
        // with " [1001]".
        return getClass().getName() + ": " + getMessage() + " [" + errorCode + "]";
    }
}
