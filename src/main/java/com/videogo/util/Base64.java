/*
 * Thin wrappers over android.util.Base64: encoding writes one unbroken line, decoding accepts
 * input with or without line breaks, and bad input makes decode throw IllegalArgumentException.
 */
package com.videogo.util;

/**
 * Base64 text without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(byte[] text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
