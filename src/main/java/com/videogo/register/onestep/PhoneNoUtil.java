/*
 * Reduces a typed phone number to its digits; all three methods return the same result.
 */
package com.videogo.register.onestep;

/**
 * Phone numbers as typed: spaces and dashes dropped, and formatted back for showing.
 */
public class PhoneNoUtil {

    /** The digits of the number, without spaces, dashes or brackets. */
    public static String getRealPhoneNo(String phoneNo) {
        // Null yields the empty string rather than null, so callers can use the result without a
        // null check.
        if (phoneNo == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < phoneNo.length(); i++) {
            // Every non-digit character is dropped, letters and a leading plus included, so "+1
            // (555) 010-2" gives "15550102". Character.isDigit also keeps digits of other scripts.
            char c = phoneNo.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    public static String getRealNumber(String phoneNo) {
        return getRealPhoneNo(phoneNo);
    }

    /** The number as it is sent to the server: its digits only. */
    public static String formatPhoneNo(String phoneNo) {
        return getRealPhoneNo(phoneNo);
    }
}
