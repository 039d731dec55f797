/*
 * Delegates to android.util.Base64. encode gives a single line with no line breaks (NO_WRAP), and
 * decode uses the DEFAULT flags.
 */
package it.sauronsoftware.base64;

/**
 * Base64 encoding and decoding of the legacy settings (the library's own Base64 is not served); line breaks
 * and other white space in the input are skipped.
 */
public class Base64 {

    public static byte[] encode(byte[] bytes) {
        return android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] bytes) {
        // Input that is not valid Base64 makes android.util.Base64 throw IllegalArgumentException.
        return android.util.Base64.decode(bytes, android.util.Base64.DEFAULT);
    }
}
