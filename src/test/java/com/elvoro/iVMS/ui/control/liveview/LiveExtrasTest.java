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
import com.hikvision.netsdk.HCNetSDK;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.devices.DeviceTable;
import stubs.server.CloudServer;
import unnamed.AppSettings;
import unnamed.AppErrorManager;
import unnamed.DatabaseManager;
import unnamed.LocalDeviceManager;
import unnamed.OutputAlarmBusinessImpl;

/** The live view's extras: a LAN device's alarm outputs and the fisheye mount type ("more" menu: MultiLiveViewTest). */
@RunWith(RobolectricTestRunner.class)
public class LiveExtrasTest {

    /** A login checks the device's firmware with the cloud (DeviceManager3). */
    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private LocalDevice device;
    private DeviceTable.Device onLan;

    @Before
    public void lanDevice() throws Exception {
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.init(RuntimeEnvironment.getApplication());
        for (Class<?> type : new Class<?>[] {DatabaseManager.class, LocalDeviceManager.class, AppErrorManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceTable.reset();
        HCNetSDK.getInstance().NET_DVR_Init();
        onLan = DeviceTable.byAddress("192.168.1.64", 8000);
        device = new LocalDevice();
        device.setName("Recorder");
        device.address2 = "192.168.1.64";
        device.port = 8000;
        // as LocalDevice keeps them: the user name in the domain, the password in the serial
        device.setDomain("admin");
        device.setSerialNumber("abcd1234");
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
    }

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
        Intent intent = new Intent().putExtra("device_db_id", device.getId());
        AlarmOutputActivity activity = Robolectric.buildActivity(AlarmOutputActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.alarm_output_listview);
        assertEquals(onLan.alarmOut.length, list.getCount());
        assertEquals("AlarmOut 2", ((TextView) row(list, 1).findViewById(R.id.alarm_output_name)).getText().toString());

        row(list, 1).findViewById(R.id.alarm_output_switch).performClick();
        assertEquals(1, onLan.alarmOut[1]);
        assertTrue(device.getOutputAlarmConfigs().get(1).alarmOn);
        assertTrue(row(list, 1).findViewById(R.id.alarm_output_switch).isSelected());

        // the device now has two outputs: switching the fourth fails with its channel error
        onLan.alarmOut = new byte[2];
        row(list, 3).findViewById(R.id.alarm_output_switch).performClick();
        assertFalse(device.getOutputAlarmConfigs().get(3).alarmOn);
        assertEquals(AppErrorManager.getInstance().getErrorMessage(4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mountTypeIsReadFromTheChannelAndThreeWithoutAFisheye() {
        LocalChannel channel = new LocalChannel(1, "Camera 01", 0, 33, true);
        assertEquals(3, FishEyeMountBusiness.getInstance().getMountType(device, channel));
        assertEquals(23, AppErrorManager.getInstance().getLastError());

        onLan.mountType = 1;
        assertEquals(1, FishEyeMountBusiness.getInstance().getMountType(device, channel));
    }
}
