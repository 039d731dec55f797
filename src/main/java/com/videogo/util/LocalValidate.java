/*
 * Checks passwords before they are sent, throwing ExtraException with one of these codes at the
 * first rule broken.
 */
package com.videogo.util;

import com.videogo.exception.ExtraException;

/**
 * Checks made on the phone before a value goes to the device or the server.
 */
public class LocalValidate {

    public static final int PASSWORD_IS_NULL = 410012;
    public static final int PASSWORD_TOO_SHORT = 410013;
    public static final int PASSWORD_TOO_LONG = 410014;
    public static final int PASSWORD_SAME_CHARACTER = 410015;

    /** A password of 6 to 16 characters that are not all the same. */
    public static void validatePassword(String password) throws ExtraException {
        // Order matters: null or empty is reported first, then length, and only a 6 to 16
        // character password reaches the same-character test. A 5-character password gives
        // PASSWORD_TOO_SHORT, and a 17-character one gives PASSWORD_TOO_LONG.
        if (password == null || password.length() == 0) {
            throw new ExtraException("password is null", PASSWORD_IS_NULL);
        }
        if (password.length() < 6) {
            throw new ExtraException("password too short", PASSWORD_TOO_SHORT);
        }
        if (password.length() > 16) {
            throw new ExtraException("password too long", PASSWORD_TOO_LONG);
        }
        if (ValidateUtil.isAllSameChar(password)) {
            throw new ExtraException("password of one character", PASSWORD_SAME_CHARACTER);
        }
    }
}
