/*
 * Turns a password and a text into uppercase hex AES ciphertext and back, hashes strings to
 * SHA-256 hex, and converts between bytes and hex. encrypt and decrypt each rebuild the same
 * 256-bit key by seeding a SHA1PRNG with the password bytes in generateKey. They then run
 * AES/CBC/PKCS5Padding with a zero-filled IV of one block and pass the result through bytesToHex
 * or hexToBytes. So decrypt recovers only text that encrypt produced with the same password on a
 * platform whose generator gives the same output for that seed. Failures are logged and returned
 * as null rather than thrown.
 */
package com.videogo.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils
{
    public static class AES
    {
        private static final String TAG = AES.class.getSimpleName();
        
        /**
         * AES加密
         * @param password
         * @param plainText
         * @return 十六进制密文，失败时返回null
         */
        public static String encrypt(String password, String plainText)
        {
            try
            {
                // The key is derived rather than random, so encrypt and decrypt must get identical
                // bytes from generateKey for the same password, or decrypt fails.
                byte[] keyBytes = generateKey(password.getBytes());
                // getBytes uses the platform default charset, and decrypt's new String uses the
                // same one, which is what lets non-ASCII text round-trip.
                byte[] textBytes = plainText.getBytes();
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The IV is a zero-filled array the size of one block (16 bytes for AES), and
                // decrypt builds the identical one, so the same password and text always give the
                // same ciphertext.
                IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                byte[] encrypted = cipher.doFinal(textBytes);
                // Every byte becomes two hex characters, so a 5-byte text padded to one 16-byte
                // block yields 32 characters.
                return bytesToHex(encrypted);
            }
            catch (Exception e)
            {
                // Any failure, including a NullPointerException from a null password or text, is
                // logged and reported as null.
                LogUtil.logException(TAG, e);
                return null;
            }
        }
        
        /**
         * AES解密
         * @param password
         * @param encryptedText 十六进制密文
         * @return 明文，失败时返回null
         */
        public static String decrypt(String password, String encryptedText)
        {
            try
            {
                byte[] keyBytes = generateKey(password.getBytes());
                // An odd trailing hex character is ignored, and invalid hex throws
                // NumberFormatException, which the catch below turns into null. A wrong password
                // usually fails the padding check in doFinal and also ends as null.
                byte[] textBytes = hexToBytes(encryptedText);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                byte[] decrypted = cipher.doFinal(textBytes);
                return new String(decrypted);
            }
            catch (Exception e)
            {
                LogUtil.logException(TAG, e);
                return null;
            }
        }
        
        /**
         * 以seed作为SHA1PRNG的种子生成256位AES密钥
         */
        public static byte[] generateKey(byte[] seed) throws Exception
        {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom localRandom = null;
            // Above SDK 23 a CryptoProvider instance is passed directly. From 17 to 23 the
            // provider is looked up by the name "Crypto". Older versions take the default
            // SHA1PRNG.
            if (android.os.Build.VERSION.SDK_INT > 23)
            {
                localRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
            }
            else if (android.os.Build.VERSION.SDK_INT >= 17)
            {
                localRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            }
            else
            {
                localRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            // Seeding before the first draw makes the generator's output depend on the seed, and
            // kgen.init then draws the key bytes from that seeded stream.
            localRandom.setSeed(seed);
            kgen.init(256, localRandom);
            SecretKey skey = kgen.generateKey();
            // An AES key initialised at 256 bits encodes to 32 bytes.
            return skey.getEncoded();
        }
        
    }
    
    /**
     * A provider named "Crypto" that maps SecureRandom.SHA1PRNG to an implementation class by its
     * name. It is only instantiated and passed to getInstance inside generateKey, never installed.
     */
    public static class CryptoProvider extends Provider
    {
        public CryptoProvider()
        {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
    
    public static class MD5
    {
        private static final String TAG = MD5.class.getSimpleName();
    }
    
    public static class RSA
    {
        private static final String TAG = RSA.class.getSimpleName();
    }
    
    public static class SHA256
    {
        private static final String TAG = SHA256.class.getSimpleName();
        /**
         * 计算SHA-256摘要并转为十六进制字符串，空字符串原样返回
         * @param str
         * @return
         */
        public static String sha256Hex(String str)
        {
            if (TextUtils.isEmpty(str))
            {
                return str;
            }
            // Reaching here, str is non-empty, so input is never null. The 32-byte digest becomes
            // 64 hex characters.
            byte[] digest = sha256Digest(str.getBytes());
            return bytesToHex(digest);
        }
        
        private static byte[] sha256Digest(byte[] input)
        {
            try
            {
                if (null != input)
                {
                    MessageDigest sha256Digest = MessageDigest.getInstance("SHA-256");
                    byte[] digested = sha256Digest.digest(input);
                    return digested;
                }
                else
                {
                    return null;
                }
            }
            catch (NoSuchAlgorithmException e)
            {
                // A missing SHA-256 algorithm gives null, which bytesToHex turns into "", so
                // sha256Hex then returns an empty string.
                LogUtil.logException(TAG, e);
                return null;
            }
        }
    }
    
    public static String bytesToHex(byte[] digest)
    {
        // null gives "" rather than throwing.
        if (null == digest)
        {
            return "";
        }
        StringBuffer hexBuf = new StringBuffer(digest.length * 2);
        for (int i = 0; i < digest.length; ++i)
        {
            // The & 0xf mask keeps negative bytes from indexing out of range. For example, byte
            // 0xA7 (-89) shifted right sign-extends, the mask leaves 10, which gives 'A', and the
            // low nibble 7 gives '7'.
            hexBuf.append("0123456789ABCDEF".charAt((digest[i] >> 4) & 0xf)).append("0123456789ABCDEF".charAt(digest[i] & 0xf));
        }
        return hexBuf.toString();
    }
    
    public static byte[] hexToBytes(String hex)
    {
        // Integer division halves the length, so "ABC" gives one byte and the trailing character
        // is dropped. A null string throws NullPointerException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; ++i)
        {
            // Each two-character pair is parsed in base 16 in either letter case. For example,
            // "FF" parses to 255, and byteValue keeps the low 8 bits, giving -1.
            result[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return result;
    }
    
}
