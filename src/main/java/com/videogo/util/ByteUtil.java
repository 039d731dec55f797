/*
 * Cuts byte arrays at their first zero byte, the way C strings end.
 */
package com.videogo.util;

import java.util.Arrays;

public class ByteUtil {

    /** The bytes before the first 0 byte (a C string), or all of them when there is none. */
    public static byte[] trimNullBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                // For example, {'a','b',0,'c'} becomes the new array {'a','b'}; with no zero byte
                // the same array instance is returned, not a copy.
                return Arrays.copyOf(bytes, i);
            }
        }
        return bytes;
    }
}
