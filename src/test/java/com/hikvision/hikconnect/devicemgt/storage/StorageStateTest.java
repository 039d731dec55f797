/*
 * Opens StorageStateActivity for the test device and waits for its storage list, which loads in
 * the background. Two tests re-key the device in the shared state under a recorder serial that
 * DeviceTable knows, which gives the device two disks. The third test keeps the default serial, so
 * it gets only a toast and an empty list. The format test edits the recorder's disk string in
 * DeviceTable and restores it afterwards.
 */
package com.hikvision.hikconnect.devicemgt.storage;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.devices.DeviceTable;
import unnamed.DeviceManager2;
import unnamed.StorageAdapter;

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
        // Loading is asynchronous, so waitUntil polls until the adapter holds both disks.
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    /** A confirmed format formats the disk on the device; the list is read again and shows it normal. */
    @Test
    public void formatsADiskOfTheRecorder() throws Exception {
        state().devices.remove(device.serial);
        device.serial = "DS7608NI0120170101CCWR612345671";
        state().devices.put(device.serial, device);
        DeviceTable.Device recorder = DeviceTable.bySerial(device.serial);
        // Saved so the finally block gives the shared recorder entry its old disks back for later
        // tests.
        String disks = recorder.disks;
        try {
            // One status per disk, comma-separated; formatting the second turns "1,2" into "1,0".
            recorder.disks = "1,2";
            StorageStateActivity activity = open(StorageStateActivity.class, "com.videogo.EXTRA_DEVICE_ID");
            ListView list = (ListView) activity.findViewById(R.id.storage_list);
            StorageAdapter adapter = (StorageAdapter) list.getAdapter();
            waitUntil(() -> adapter.getCount() == 2);
            // the list shows the last disk first: the unformatted one
            adapter.getView(0, null, list).findViewById(R.id.format).performClick();
            // Answers the confirmation dialog; the format is sent only after it.
            confirm();
            // Waits for both the device side ("1,0") and the re-read list, whose first row then
            // has status '0', compared as a char.
            waitUntil(() -> "1,0".equals(recorder.disks) && adapter.storages.get(0).status == '0');

            // an offline device is not formatted
            DeviceManager2.getInstance().getDeviceBySerial(device.serial).setOnlineStatus(2);
            adapter.getView(1, null, list).findViewById(R.id.format).performClick();
            assertEquals(activity.getString(R.string.camera_not_online), ShadowToast.getTextOfLatestToast());
        } finally {
            recorder.disks = disks;
        }
    }

    /** A device the cloud access service cannot reach: the page says the load failed. */
    @Test
    public void unreachableDeviceFails() throws Exception {
        StorageStateActivity activity = open(StorageStateActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        // Waits for any toast as the sign that loading ended, then checks that no rows were added.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, ((ListView) activity.findViewById(R.id.storage_list)).getAdapter().getCount());
    }
}
