/*
 * Maps upgrade error codes to string resources through DeviceUpgradeUtils.getErrorStringRes and
 * compares the texts resolved from the Robolectric application context. Mapped codes get their own
 * texts, two codes share one text, and any other code falls back to a general message.
 */
package com.hikvision.hikconnect.deviceupgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeUtilsTest {

    /**
     * Resolves the returned resource id with the app's default resources, so the expected strings
     * are the default-locale values.
     */
    private static String text(int errorCode) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(DeviceUpgradeUtils.getErrorStringRes(errorCode));
    }

    /** A failed upgrade shows the text of its error code. */
    @Test
    public void upgradeErrorsShowTheirText() {
        // Code 0 has its own text, which differs from the fallback that unmapped codes get below.
        assertEquals("Upgrade failed", text(0));
        assertEquals("Device server error", text(201361));
        assertEquals("The upgrade file is invalid", text(201388));
        assertEquals("Upgrade server error", text(201545));
        assertEquals("The camera is offline", text(400020));
        assertEquals("Wrong device password", text(400021));
    }

    /** 201379 and 330048 keep the write-flash text; an unknown code gets the general failure text. */
    @Test
    public void flashCodesAndUnknownCodes() {
        assertEquals("Writing the firmware failed", text(201379));
        assertEquals("Writing the firmware failed", text(330048));
        // 123456 is not mapped, so it gets the fallback text.
        assertEquals("Upgrade failed, try again later", text(123456));
    }
}
