/*
 * Turns a failed account request into a toast, reading the server's code from
 * VideoGoNetSDKException; AccountBindActivity and LoginAgainActivity share it.
 */
package com.hikvision.hikconnect.login;

import android.content.Context;

import com.hikvision.hikconnect.R;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

/**
 * The error toasts of the account screens' server calls.
 */
public final class AccountErrorToast {
    /**
     * Private, so this holder of static helpers is never instantiated.
     */
    private AccountErrorToast() {
    }

    /** The server's error code of a failed call, or 0 when it failed without one. */
    public static int errorCode(Throwable e) {
        // Any other throwable gives 0, and so does a null e, since instanceof is false for null.
        return e instanceof VideoGoNetSDKException ? ((VideoGoNetSDKException) e).getErrorCode() : 0;
    }

    /** A failed login: a wrong password (101014) is told as such, any other failure with its code. */
    public static void showLoginError(Context context, Throwable e) {
        int errorCode = errorCode(e);
        if (errorCode == 101014) {
            Utils.showToast(context, R.string.login_password_error);
        } else {
            // Every other code, 0 included, goes into the general failure text.
            Utils.showToast(context, R.string.login_fail, errorCode);
        }
    }
}
