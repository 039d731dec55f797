/*
 * Calls SigntureUtil.getSignatureHash for this app's own package and for a package not installed
 * under Robolectric.
 */
package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigntureUtilTest {
    /** The launcher's check: this build is not signed with the expected key, and an unknown package hashes to 0. */
    @Test
    public void unsignedBuildDoesNotPassTheLauncherCheck() {
        Context context = RuntimeEnvironment.getApplication();
        // The own package must hash to something other than the value the launcher compares
        // against.
        assertNotEquals(350072125, SigntureUtil.getSignatureHash(context, context.getPackageName()));
        assertEquals(0, SigntureUtil.getSignatureHash(context, "no.such.package"));
    }
}
