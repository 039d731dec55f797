package com.hikvision.keyprotect;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the key protection library: turns a key seed into the protect key the device SDK
 * takes (SHA-256 of the seed, repeated to fill the output). a() is the library's instance.
 */
public class KeyProtect {

    private static KeyProtect instance;

    public static synchronized KeyProtect a() {
        if (instance == null) {
            instance = new KeyProtect();
        }
        return instance;
    }

    /** Returns 0, or -1 for a bad buffer. */
    public int ENCRYPT_GetKey(byte[] seed, int seedLength, byte[] key, int keyLength) {
        if (seed == null || key == null || seedLength > seed.length || keyLength > key.length) {
            return -1;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(seed, 0, seedLength);
            byte[] digest = md.digest();
            for (int i = 0; i < keyLength; i++) {
                key[i] = digest[i % digest.length];
            }
            return 0;
        } catch (NoSuchAlgorithmException e) {
            return -1;
        }
    }
}
