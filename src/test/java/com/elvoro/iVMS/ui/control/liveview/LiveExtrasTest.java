/*
 * Checks two live-view features against a device held in DeviceTable: the alarm outputs listed by
 * AlarmOutputActivity and switched on the device, and the fisheye mount type read from a channel.
 * Before each test, lanDevice resets the device store, looks up the table entry for the recorder's
 * LAN address and adds a matching LocalDevice. Assigning onLan's fields then changes the device's
 * own state during the test.
 */
package com.elvoro.iVMS.ui.control.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.business.liveview.fisheyemounttype.FishEyeMountBusiness;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.hikvision.hikconnect.account.AccountTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.devices.DeviceTable;
import unnamed.AppErrorManager;
import unnamed.LanLivePlayTest;
import unnamed.LocalDeviceManager;
import unnamed.OutputAlarmBusinessImpl;

/**
 * The live view's extras: a LAN device's alarm outputs and the fisheye mount type ("more" menu: MultiLiveViewTest).
 * A login checks the device's firmware with the stand-in server (DeviceManager3).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveExtrasTest extends AccountTestSupport {

    private LocalDevice device;
    private DeviceTable.Device onLan;

    @Before
    public void lanDevice() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        // onLan is the table entry that the device calls act on, so the tests read and change the
        // device through its fields.
        onLan = DeviceTable.byAddress("192.168.1.64", 8000);
        device = LanLivePlayTest.recorder("abcd1234");
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
    }

    /**
     * A ListView in a test has no size until it is measured and laid out, so row() forces a 480 by
     * 800 layout first. getChildAt indexes the visible rows, which match adapter positions here
     * because the list starts at the top.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void outputsAreListedAndSwitchedOnTheDeviceAndAFailedSwitchShowsTheSdkError() {
        // what the live view's alarm button does before it opens the screen
        assertTrue(OutputAlarmBusinessImpl.getInstance().loadAlarmOutputs(device));
        // The screen finds the device by the database id passed in this extra.
        Intent intent = new Intent().putExtra("device_db_id", device.getId());
        AlarmOutputActivity activity = Robolectric.buildActivity(AlarmOutputActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.alarm_output_listview);
        // One row for each output the device reports.
        assertEquals(onLan.alarmOut.length, list.getCount());
        assertEquals("AlarmOut 2", ((TextView) row(list, 1).findViewById(R.id.alarm_output_name)).getText().toString());

        row(list, 1).findViewById(R.id.alarm_output_switch).performClick();
        // The click writes 1 to the device's second output, updates the cached config and selects
        // the switch.
        assertEquals(1, onLan.alarmOut[1]);
        assertTrue(device.getOutputAlarmConfigs().get(1).alarmOn);
        assertTrue(row(list, 1).findViewById(R.id.alarm_output_switch).isSelected());

        // the device now has two outputs: switching the fourth fails with its channel error
        onLan.alarmOut = new byte[2];
        row(list, 3).findViewById(R.id.alarm_output_switch).performClick();
        // A failed switch leaves the cached config off and shows the message that AppErrorManager
        // holds for error 4.
        assertFalse(device.getOutputAlarmConfigs().get(3).alarmOn);
        assertEquals(AppErrorManager.getInstance().getErrorMessage(4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mountTypeIsReadFromTheChannelAndThreeWithoutAFisheye() {
        // Channel number 33 on the recorder. While the table's mountType is unset, the read fails
        // with last error 23 and getMountType returns 3.
        LocalChannel channel = new LocalChannel(1, "Camera 01", 0, 33, true);
        assertEquals(3, FishEyeMountBusiness.getInstance().getMountType(device, channel));
        assertEquals(23, AppErrorManager.getInstance().getLastError());

        // Once the device has a mount type, the same call returns it.
        onLan.mountType = 1;
        assertEquals(1, FishEyeMountBusiness.getInstance().getMountType(device, channel));
    }
}
