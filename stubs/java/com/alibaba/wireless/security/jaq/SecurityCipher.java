package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the security SDK's string cipher: AES under a key made from the given key name
 * (SHA-256), Base64 text out. Works only after SecurityInit.Initialize.
 */
public class SecurityCipher {

    /** Thrown for text that does not decrypt under the key. */
    public static final int ERROR_DECRYPT = 1002;

    public SecurityCipher(Context context) {
    }

    public String encryptString(String text, String key) throws JAQException {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (JAQException e) {
            throw e;
        } catch (Exception e) {
            throw new JAQException(ERROR_DECRYPT);
        }
    }

    public String decryptString(String text, String key) throws JAQException {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text));
            return new String(out, StandardCharsets.UTF_8);
        } catch (JAQException e) {
            throw e;
        } catch (Exception e) {
            throw new JAQException(ERROR_DECRYPT);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        if (!SecurityInit.initialized) {
            throw new JAQException(SecurityInit.ERROR_NOT_INITIALIZED);
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }
}
