/*
 * Computes MD5 digests and returns them as 32 lower-case hex characters, either from a string's
 * UTF-8 bytes or by streaming a file's content through the digest in 8 KB chunks. Each call gets a
 * fresh MessageDigest from digest(), so no digest state is shared between calls or threads, and
 * hex() turns the 16 raw bytes into text.
 */
package com.videogo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is turned into an unchecked
            // exception instead of being passed to callers.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign, but the 0xf mask drops it, e.g. byte 0xAB (-85) gives -6 &
            // 0xf = 10 → 'a', then -85 & 0xf = 11 → 'b', so it prints as "ab", high nibble first.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** MD5 of the UTF-8 bytes of s; null stays null. */
    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            return hex(digest().digest(s.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5String(String s) {
        return md5(s);
    }

    /** MD5 of a file's content, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        // Directories and missing paths return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md = digest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            LogUtil.logException("MD5Util", e);
            return null;
        } finally {
            // in is still null here when opening the file itself failed.
            IOUtil.closeQuietly(in);
        }
    }
}
