package com.hikvision.hikconnect.devicemgt.storage;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The storages of a device, read from it through the cloud access service. */
@RunWith(RobolectricTestRunner.class)
public class StorageStateTest extends SettingsTestSupport {

    @Test
    public void listsTheDisksOfTheRecorder() throws Exception {
        // the recorder of the LAN device table, with two disks
        state().devices.remove(device.serial);
        device.serial = "DS7608NI0120170101CCWR612345671";
        state().devices.put(device.serial, device);
        StorageStateActivity activity = open(StorageStateActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        final ListView list = (ListView) activity.findViewById(R.id.storage_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    /** A device the cloud access service cannot reach: the page says the load failed. */
    @Test
    public void unreachableDeviceFails() throws Exception {
        StorageStateActivity activity = open(StorageStateActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, ((ListView) activity.findViewById(R.id.storage_list)).getAdapter().getCount());
    }
}
