/*
 * Encrypts and decrypts strings with AES in CBC mode under a key derived from a passphrase string.
 * Both directions hash the passphrase with MD5 into a 16-byte AES key. a puts a fresh random IV in
 * front of the cipher text and Base64-encodes the pair, and b splits the first 16 decoded bytes
 * back off as the IV. Both return null instead of throwing.
 */
package com.videogo.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC of text under a key string: the result is Base64 of a random IV and the cipher text.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec key(String key) throws Exception {
        // MD5 yields 16 bytes for any passphrase length, so the key is always AES-128.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }

    /** Encrypts plain under key; null when either is null or encryption fails. */
    public static String a(String key, String plain) {
        if (key == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            // A new IV on each call means the same text under the same key gives a different
            // result every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            // The layout is IV then cipher text; "abc" pads to one 16-byte block, giving 32 bytes
            // in all, which Base64 turns into 44 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encode(out);
        } catch (Exception e) {
            LogUtil.logException("AESUtils", e);
            return null;
        }
    }

    /** Decrypts what {@link #a(String, String)} made under key; null when it cannot. */
    public static String b(String key, String encrypted) {
        if (key == null || encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(encrypted);
            // Sixteen bytes or fewer hold at most the IV and no cipher block, so there is nothing
            // to decrypt.
            if (data.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
        } catch (Exception e) {
            LogUtil.logException("AESUtils", e);
            return null;
        }
    }
}
