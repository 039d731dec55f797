/*
 * Checks LAN discovery through SadpDeviceSearcher2 against the DeviceTable stub. Before each test,
 * the table is reset, a search starts, and the test polls until SADPDeviceManager lists as many
 * devices as the table holds. After each test, the search stops and the table is reset again.
 * found() picks a device by serial from the manager's current list, so a state change shows only
 * in a fresh lookup. activateDevice and modifyDeviceNetParam are checked both for their return
 * value and for the change reaching the table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.entity.SADPDevice;
import com.elvoro.iVMS.manager.sadpdevice.SADPDeviceManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.devices.DeviceTable;

/** LAN discovery as the device list sees it: found devices, activation, network settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.elvoro.iVMS.app.CustomApplication.class)
public class SadpSearchTest {

    @Before
    public void search() throws Exception {
        DeviceTable.reset();
        assertTrue(SadpDeviceSearcher2.getInstance().startSearch());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the counts are compared here; which devices came back is checked through
                // found() in the tests.
                return SADPDeviceManager.getInstance().getDevices().size() == DeviceTable.all().size();
            }
        });
    }

    @After
    public void stop() {
        SadpDeviceSearcher2.getInstance().stopSearch();
        DeviceTable.reset();
    }

    private static SADPDevice found(String serial) {
        for (SADPDevice device : SADPDeviceManager.getInstance().getDevices()) {
            if (device.serialNumber.equals(serial)) {
                return device;
            }
        }
        // Failing with the serial in the message, instead of returning null, keeps a missing
        // device from turning into a NullPointerException later.
        throw new AssertionError("not found: " + serial);
    }

    @Test
    public void foundDevicesCarryTheirAddressAndStateAndANewOneIsActivated() {
        SADPDevice recorder = found("DS7608NI0120170101CCWR612345671");
        assertEquals("192.168.1.64", recorder.ipAddress);
        assertEquals(8000, recorder.port);
        assertEquals("DS-7608NI-K2", recorder.deviceDescription);
        assertTrue(recorder.activated);

        SADPDevice camera = found("DS2CD1023G0I0120180303AAWR612345673");
        assertFalse(camera.activated);
        // The password short is refused and leaves the camera inactive; abcd12345 is then
        // accepted.
        assertFalse(SadpDeviceSearcher2.getInstance().activateDevice("short", camera));
        assertFalse(found(camera.serialNumber).activated);
        assertTrue(SadpDeviceSearcher2.getInstance().activateDevice("abcd12345", camera));
        assertTrue(found(camera.serialNumber).activated);
        // A second activation of the camera, now active, is refused.
        assertFalse(SadpDeviceSearcher2.getInstance().activateDevice("abcd12345", camera));
    }

    @Test
    public void networkSettingsChangeOnlyWithTheDevicePassword() {
        SADPDevice recorder = found("DS7608NI0120170101CCWR612345671");
        // The new address and port are set on the found object passed to modifyDeviceNetParam; the
        // table keeps the old address until the device password abcd1234 is given.
        recorder.ipAddress = "192.168.1.99";
        recorder.port = 8001;
        assertFalse(SadpDeviceSearcher2.getInstance().modifyDeviceNetParam("wrong", recorder));
        assertEquals("192.168.1.64", DeviceTable.bySerial(recorder.serialNumber).address);
        assertTrue(SadpDeviceSearcher2.getInstance().modifyDeviceNetParam("abcd1234", recorder));
        assertEquals("192.168.1.99", DeviceTable.bySerial(recorder.serialNumber).address);
        assertEquals(8001, DeviceTable.bySerial(recorder.serialNumber).port);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 15000 ms, checked every 20 ms; running out throws an AssertionError, so
        // the test fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
