/*
 * Turns each password into the error code that validatePassword throws, or 0 when it accepts the
 * password, and checks one case for each rule.
 */
package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.videogo.exception.ExtraException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalValidateTest {

    /**
     * Only an ExtraException is turned into its code; any other exception fails the test.
     */
    private static int codeOf(String password) {
        try {
            LocalValidate.validatePassword(password);
            return 0;
        } catch (ExtraException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void passwordRulesGiveTheCodesTheScreenShows() {
        assertEquals(410012, codeOf(""));
        // Lengths 5 and 17 are refused with different codes, while 6 and 16 pass; eight identical
        // letters get their own code even though the length is allowed.
        assertEquals(410013, codeOf("abc12"));
        assertEquals(410014, codeOf("abcdefghij1234567"));
        assertEquals(410015, codeOf("aaaaaaaa"));
        assertEquals(0, codeOf("abc123"));
        assertEquals(0, codeOf("abcdefgh12345678"));
    }
}
