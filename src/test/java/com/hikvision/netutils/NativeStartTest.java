/*
 * Runs the native start sequence under Robolectric: the net utilities, then the update module's
 * init, server host setup and one update check, then both teardowns in reverse order. Each call's
 * success value is asserted, so a library that fails to load or initialise fails the test at that
 * step.
 */
package com.hikvision.netutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenbevia.deviceupdate.DeviceUpdate;
import com.fenbevia.deviceupdate.entity.DeviceInfoForUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's unguarded native calls: the libraries load and initialise. */
@RunWith(RobolectricTestRunner.class)
public class NativeStartTest {

    @Test
    public void startNativeCallsLoadAndRun() {
        assertTrue(HCNetUtils.getInstance().NET_UTILS_Init());
        DeviceUpdate update = DeviceUpdate.getInstance();
        update.init();
        assertEquals(0, update.configServerHostName("update.example"));
        // without a reflect table no model is known, so no update is found
        DeviceInfoForUpdate device = new DeviceInfoForUpdate(8000, 1, "192.168.1.64", "DS-7608NI-K2");
        assertEquals(0, update.checkDeviceUpdateState(device));
        assertEquals("DS-7608NI-K2", device.getDeviceType());
        // The update module is shut down before the utilities it was started after.
        update.unInit();
        assertTrue(HCNetUtils.getInstance().NET_UTILS_Fini());
    }
}
