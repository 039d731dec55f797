/*
 * Cuts fixed-size byte fields down to their content, either at the first NUL or by dropping
 * trailing zeros.
 */
package com.elvoro.iVMS.base;

import java.util.Arrays;

/**
 * Helpers for the byte strings of the device SDKs (fixed-size, NUL-padded).
 */
public class ByteArrayUtil {

    /** The bytes before the first NUL (all of them when there is none). */
    public static byte[] trimNullBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                // Example: {'a','b',0,'c'} gives a new two-byte array {'a','b'}; with no NUL the
                // same array object comes back.
                return Arrays.copyOf(bytes, i);
            }
        }
        return bytes;
    }

    /** The text before the first NUL, without the blanks around it. */
    public static String toTrimmedString(byte[] bytes) {
        return new String(trimNullBytes(bytes)).trim();
    }

    /** The bytes without the zeros at the end. */
    public static byte[] trimTrailingZeros(byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        // Example: {1,0,2,0,0} becomes {1,0,2}, keeping the zero in the middle; when nothing is
        // trimmed the input array itself is returned.
        return end == bytes.length ? bytes : Arrays.copyOf(bytes, end);
    }
}
