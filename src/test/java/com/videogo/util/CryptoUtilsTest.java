/*
 * Checks MD5Util digests of a string and of a file's bytes against fixed hex values, and that
 * AESUtils and DESHelper each give back the original text when b is applied to the output of a
 * with the same key. AESUtils takes the key as its first argument, DESHelper as its second. A
 * wrong key or input that was never produced by a must not yield the original text.
 */
package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void md5MatchesKnownDigests() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
        File file = File.createTempFile("md5", ".bin");
        // The file holds the same three bytes as the string "abc", so its digest must equal the
        // string's.
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5(file));
    }

    @Test
    public void aesRoundTripsAndNeedsTheSameKey() {
        String encrypted = AESUtils.a("device-key", "pässword 123");
        assertNotEquals("pässword 123", encrypted);
        assertEquals("pässword 123", AESUtils.b("device-key", encrypted));
        // A different key must return something other than the text without throwing, since any
        // exception would fail the test.
        assertNotEquals("pässword 123", AESUtils.b("other-key", encrypted));
    }

    @Test
    public void desRoundTripsLogLines() {
        // A JSON log line, so quotes, braces and digits must all survive the round trip.
        String line = "{\"k\":6101,\"e\":0,\"i\":\"1024\"}";
        String encrypted = DESHelper.a(line, "YOUR_KEY");
        assertNotEquals(line, encrypted);
        assertEquals(line, DESHelper.b(encrypted, "YOUR_KEY"));
        // Input that a could not have produced yields null rather than an exception.
        assertNull(DESHelper.b("not base64 cipher", "YOUR_KEY"));
    }
}
