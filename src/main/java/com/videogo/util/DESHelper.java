/*
 * Encrypts and decrypts strings with DES in ECB mode, with the cipher text Base64-encoded. Both
 * directions build the key the same way from the key string, and both return null on any failure
 * instead of throwing.
 */
package com.videogo.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES of text under a key string (its first 8 UTF-8 bytes); cipher text is Base64.
 */
public class DESHelper {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private static SecretKeySpec key(String key) throws Exception {
        // Longer keys are cut to 8 bytes, so "password123" and "password" encrypt alike; shorter
        // keys are padded with zero bytes.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES");
    }

    /** Encrypts plain under key; null when it cannot. */
    public static String a(String plain, String key) {
        if (plain == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // ECB takes no IV, so the same text under the same key always gives the same cipher
            // text.
            cipher.init(Cipher.ENCRYPT_MODE, key(key));
            // For example, "abc" pads to one 8-byte block, which Base64 writes as 12 characters.
            return Base64.encode(cipher.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtil.logException("DESHelper", e);
            return null;
        }
    }

    /** Decrypts what {@link #a(String, String)} made under key; null when it cannot. */
    public static String b(String encrypted, String key) {
        if (encrypted == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            return new String(cipher.doFinal(Base64.decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            LogUtil.logException("DESHelper", e);
            return null;
        }
    }
}
