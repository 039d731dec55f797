/*
 * Encrypts and decrypts strings with DES or triple DES ("DESede") using a key taken from the UTF-8
 * bytes of a string, with Base64 text as the ciphertext form. The constructor checks the key and
 * scheme and builds the KeySpec and SecretKeyFactory once. Each encrypt or decrypt call makes a
 * fresh SecretKey and Cipher from those, so calls share no cipher state. Checked crypto failures
 * are wrapped in EncryptionException; empty input, short keys and unknown schemes throw
 * IllegalArgumentException instead.
 */
package com.elvoro.iVMS.base.des;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 *
 * <p>Title: StringEncrypUtil</p>
 * <p>MiddleTilte: 字符加解密处理类</p>
 * <p>Description: 命令解密处理类</p>
 */
public final class StringEncrypUtil {
    /** 密钥字符串的编码格式 */
    private static final String UNICODE_FORMAT = "UTF8";
    /**
     * These three fields are set only by the constructor and are read by every encrypt and decrypt
     * call.
     */
    private KeySpec keySpec;
    private SecretKeyFactory keyFactory;
    private String scheme;

    /**
     * <p>Constructor: StringEncrypUtil</p>
     * <p>Description: 字符加解密处理类</p>
     * @param scheme "DES" or "DESede"
     * @param encryptionKey 加密密钥，至少24个字符
     * @throws EncryptionException 解密异常
     */
    public StringEncrypUtil(String scheme, String encryptionKey) throws EncryptionException {
        // Length is counted in characters after trimming, but the key bytes below come from the
        // untrimmed string. A null key throws NullPointerException here. DESedeKeySpec uses the
        // first 24 bytes, and DESKeySpec only the first 8.
        if (encryptionKey.trim().length() < 24) {
            throw new IllegalArgumentException("encryption key was less than 24 characters");
        }

        this.scheme = scheme;
        try {
            // Characters outside ASCII take several UTF-8 bytes each, so the key bytes can
            // outnumber the characters counted above.
            byte[] keyAsBytes = encryptionKey.getBytes(UNICODE_FORMAT);
            if ("DESede".equals(scheme)) {
                // 密钥规范
                this.keySpec = new DESedeKeySpec(keyAsBytes);
            } else if ("DES".equals(scheme)) {
                // 密钥规范
                this.keySpec = new DESKeySpec(keyAsBytes);
            } else {
                // IllegalArgumentException is not one of the caught types, so it leaves the
                // constructor unwrapped.
                throw new IllegalArgumentException("encryption scheme not supported: " + scheme);
            }
            // 密钥生成器工厂
            this.keyFactory = SecretKeyFactory.getInstance(scheme);
        } catch (InvalidKeyException e) {
            throw new EncryptionException(e);
        } catch (UnsupportedEncodingException e) {
            throw new EncryptionException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptionException(e);
        }
    }

    /**
     * <p>Method Name:encrypt</p>
     * <p>Description: 数据加密</p>
     * @param  unencrypted 需要加密的内容
     * @return 返回加密后的字符串
     */
    public final String encrypt(String unencrypted) throws EncryptionException {
        if (unencrypted == null || unencrypted.length() <= 0) {
            throw new IllegalArgumentException("unencrypted string was null or empty");
        }
        try {
            SecretKey key = this.keyFactory.generateSecret(this.keySpec);
            // A bare algorithm name leaves the mode and padding to the provider's defaults;
            // encrypt and decrypt both request the same name, so their settings match.
            Cipher cipher = Cipher.getInstance(this.scheme);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherText = cipher.doFinal(unencrypted.getBytes(UNICODE_FORMAT));
            // The Base64 output is ASCII, so turning each byte into one char gives the exact
            // Base64 text.
            return bytesToString(Base64.encode(cipherText));
        } catch (Exception e) {
            throw new EncryptionException(e);
        }
    }

    /**
     * <p>Method Name:decrypt</p>
     * <p>Description: 数据解密</p>
     * @param  encrypted 加密的命令内容
     * @return 返回解密后的字符串
     */
    public final String decrypt(String encrypted) throws EncryptionException {
        if (encrypted == null || encrypted.length() <= 0) {
            throw new IllegalArgumentException("encrypt string was null or empty");
        }
        try {
            // getBytes() uses the platform charset here, which is harmless because Base64 text is
            // ASCII.
            byte[] encryptedBuffer = Base64.decode(encrypted.getBytes());
            SecretKey key = this.keyFactory.generateSecret(this.keySpec);
            Cipher cipher = Cipher.getInstance(this.scheme);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainText = cipher.doFinal(encryptedBuffer);
            // Plaintext bytes are turned into chars one by one rather than decoded as UTF-8, so
            // the text comes back unchanged only when the original was ASCII.
            return bytesToString(plainText);

        } catch (Exception e) {
            throw new EncryptionException(e);
        }
    }

    /**
     * <p>Method Name:bytesToString</p>
     * <p>Description: byte数据解析成字符</p>
     * @param bytes 需要解析的byte数据
     * @return 解析后的字符串数据
     */
    private static String bytesToString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The cast sign-extends, so byte 0x41 becomes 'A' but byte 0xC3 becomes the char
            // U+FFC3.
            stringBuffer = stringBuffer.append((char) bytes[i]);
        }
        return stringBuffer.toString();
    }

    /// <summary>
    /// The Class EncryptionException.
    /// </summary>
    public static class EncryptionException extends Exception {

        /**
         * Any cause is accepted, so the original crypto exception stays available through
         * getCause().
         */
        private static final long serialVersionUID = 1L;

        /**
         * 使用指定原因构造新异常。
         *
         * @param e Exception
         */
        public EncryptionException(Throwable e) {
            super(e);
        }
    }
}
