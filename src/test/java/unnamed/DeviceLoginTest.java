/*
 * Robolectric tests of local device login and activation against a simulated device table. Before
 * each test, LanLivePlayTest resets the devices and store with the shared server. One test saves a
 * device through the add screen, then connects it and checks its identity, serial and clock. The
 * other activates a device directly and reads the password back from the table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.elvoro.iVMS.entity.LocalDevice;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.devices.DeviceTable;

/**
 * A LAN device added on the add screen logs in through DeviceLoginManager as the same device (its
 * id stays, its serial is read) and gets its clock set.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginTest extends AccountTestSupport {

    @Before
    public void freshDevicesAndStore() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
    }

    @Test
    public void addedDeviceLogsInAsItselfAndItsClockIsSet() {
        DeviceTable.Device recorder = DeviceTable.byAddress("192.168.1.64", 8000);
        // At -86,400,000 ms the offset is far outside the 5000 ms bound asserted at the end, so
        // that check passes only if connecting reset the clock.
        recorder.clockOffset = -86_400_000L;
        AddDeiceHomeActivity add = Robolectric.buildActivity(AddDeiceHomeActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.device_name_et)).setText("Recorder");
        ((EditText) add.findViewById(R.id.device_address_et)).setText("192.168.1.64");
        ((EditText) add.findViewById(R.id.device_password_et)).setText("abcd1234");
        add.findViewById(R.id.save_btn).performClick();
        // Runs the work the save click posted to the main looper, so the device is stored before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the saved device only because the store starts empty.
        LocalDevice device = LocalDeviceManager.getInstance().getDevices().get(0);
        long id = device.getId();

        assertTrue(DeviceLoginManager.getInstance().connectDevice(device));
        assertEquals(id, device.getId());
        assertSame(device, LocalDeviceManager.getInstance().getDeviceById(id));
        // After login the address holds the serial read from the recorder.
        assertEquals(recorder.serial, device.getAddress());
        assertEquals(8, device.J().size());
        assertTrue("device clock off by " + recorder.clockOffset, Math.abs(recorder.clockOffset) < 5000);
    }

    @Test
    public void aPasswordWithAccentsActivatesTheDeviceWithThatPassword() {
        LocalDevice device = LanLivePlayTest.recorder("");
        // Points activation at the table entry at this address.
        device.address2 = "192.168.1.66";

        assertTrue(DeviceLoginManager.getInstance().activateDevice(device, "pässwörd12"));
        // Checks that the accented characters reached the device unchanged.
        assertEquals("pässwörd12", DeviceTable.byAddress("192.168.1.66", 8000).password);
    }
}
