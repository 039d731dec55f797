/*
 * Drives the add and edit LAN device screen against the local device store. It covers hand entry,
 * a result from the LAN search screen, refusals of duplicate or invalid input, editing and
 * deleting. Before each test freshLanStore drops the store's singletons and opens the database on
 * the current application. Without that, a singleton would keep the database of an earlier test's
 * application. fill and save do what a user would; save also idles the main looper, so the store
 * and finishing state can be checked right after.
 */
package com.hikvision.hikconnect.devicemgt.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvoro.iVMS.entity.LocalDevice;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.sadp.SADPDeviceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import unnamed.AppErrorManager;
import unnamed.DatabaseManager;
import unnamed.LocalDeviceManager;

/** Adding a LAN device by hand or from the LAN search, and editing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.elvoro.iVMS.app.CustomApplication.class)
public class AddLanDeviceTest {

    /** The LAN device store opens once per process; each test has its own application. */
    static void freshLanStore() throws Exception {
        // The static instance field of each singleton is set to null by reflection, so the next
        // getInstance builds a new one.
        for (Class<?> type : new Class<?>[] {DatabaseManager.class, LocalDeviceManager.class, AppErrorManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // init must come after the reset, or it would only set up the old DatabaseManager again.
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Before
    public void openStore() throws Exception {
        freshLanStore();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A linear search by name that returns null when nothing matches; the tests rely on that null
     * to show that nothing was stored.
     */
    private static LocalDevice find(String name) {
        for (LocalDevice device : LocalDeviceManager.getInstance().getDevices()) {
            if (device.getName().equals(name)) {
                return device;
            }
        }
        return null;
    }

    private static AddDeiceHomeActivity fill(String name, String address) {
        // setup() runs create, start and resume, so the views exist before fields are typed.
        AddDeiceHomeActivity activity = Robolectric.buildActivity(AddDeiceHomeActivity.class).setup().get();
        type(activity, R.id.device_name_et, name);
        type(activity, R.id.device_address_et, address);
        type(activity, R.id.device_password_et, "abcd1234");
        return activity;
    }

    private static void save(Activity activity) {
        activity.findViewById(R.id.save_btn).performClick();
        // Idling runs whatever the click posted to the main looper, such as the store write and
        // finish().
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceFoundOnTheLanIsAddedAndTheScreenCloses() {
        AddDeiceHomeActivity activity = Robolectric.buildActivity(AddDeiceHomeActivity.class).setup().get();
        activity.findViewById(R.id.search_lan_btn).performClick();
        // The search screen is only recorded, not started; the test answers it below with a
        // made-up result.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SADPDeviceListActivity.class.getName(), search.getComponent().getClassName());
        Intent found = new Intent()
                .putExtra(SADPDeviceListActivity.EXTRA_SADP_ADDRESS, "192.168.1.64")
                .putExtra(SADPDeviceListActivity.EXTRA_SADP_PORT, 8000)
                .putExtra(SADPDeviceListActivity.EXTRA_SADP_SERIAL, "DS7608NI0120170101CCWR612345671");
        // The result carries address, port 8000 and serial, and the screen fills its address field
        // from it.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, found);
        assertEquals("192.168.1.64", ((EditText) activity.findViewById(R.id.device_address_et)).getText().toString());
        type(activity, R.id.device_password_et, "abcd1234");
        save(activity);

        // No name was typed, so the device is expected to be stored under the search's serial as
        // its name.
        LocalDevice device = find("DS7608NI0120170101CCWR612345671");
        assertNotNull(device);
        assertEquals("192.168.1.64", device.address2);
        assertEquals(8000, device.port);
        assertEquals("admin", device.getDomain());
        assertEquals("abcd1234", device.getSerialNumber());
        // the device's serial is its own, read at login (DeviceLoginManager)
        assertEquals("", device.getAddress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameAddressTwiceOrEmptyNameIsRefusedWithItsMessage() {
        // The first save succeeds. The second reuses the address under a new name and is refused,
        // so the screen stays open, the message for code 5101 is shown, and no "Recorder B" is
        // stored.
        save(fill("Recorder A", "10.0.0.5"));
        AddDeiceHomeActivity again = fill("Recorder B", "10.0.0.5");
        save(again);
        assertFalse(again.isFinishing());
        assertEquals(AppErrorManager.getInstance().getErrorMessage(5101), ShadowToast.getTextOfLatestToast());
        assertEquals(null, find("Recorder B"));

        // An empty name is refused with the message for code 5108.
        AddDeiceHomeActivity noName = fill("", "10.0.0.6");
        save(noName);
        assertFalse(noName.isFinishing());
        assertEquals(AppErrorManager.getInstance().getErrorMessage(5108), ShadowToast.getTextOfLatestToast());

        // a port that is no number: the code's one port message
        AddDeiceHomeActivity badPort = fill("Recorder C", "10.0.0.8");
        // 99999999999 is larger than the int maximum 2147483647, so it can't be read as an int
        // port and the message for code 5110 is shown.
        type(badPort, R.id.device_port_et, "99999999999");
        save(badPort);
        assertFalse(badPort.isFinishing());
        assertEquals(AppErrorManager.getInstance().getErrorMessage(5110), ShadowToast.getTextOfLatestToast());
        assertEquals(null, find("Recorder C"));
    }

    @Test
    public void deviceIsDeletedFromItsEditScreenAlsoAfterARestart() throws Exception {
        save(fill("Garage", "10.0.0.9"));
        // a new process reads the device back from the database
        Field instance = LocalDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocalDevice device = find("Garage");

        // The device to edit is handed over through a static setter, and device_action_key 1 opens
        // the screen with that device's fields and a delete button.
        AddDeiceHomeActivity.setLocalDevice(device);
        Intent edit = new Intent().putExtra("device_action_key", 1);
        AddDeiceHomeActivity activity = Robolectric.buildActivity(AddDeiceHomeActivity.class, edit).setup().get();
        activity.findViewById(R.id.delete_btn).performClick();
        // Taps the positive button of the delete confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(null, find("Garage"));
        // Once its only device is gone, the database query is expected to give null, not an empty
        // list.
        assertEquals(null, DatabaseManager.getInstance().queryLocalDevices());
    }

    @Test
    public void editedDeviceKeepsItsIdAndTakesTheNewValues() {
        save(fill("Office", "10.0.0.7"));
        LocalDevice device = find("Office");
        // The id is kept to show that the edit updates the row instead of adding a new one.
        long id = device.getId();

        AddDeiceHomeActivity.setLocalDevice(device);
        Intent edit = new Intent().putExtra("device_action_key", 1);
        AddDeiceHomeActivity activity = Robolectric.buildActivity(AddDeiceHomeActivity.class, edit).setup().get();
        assertEquals("10.0.0.7", ((EditText) activity.findViewById(R.id.device_address_et)).getText().toString());
        type(activity, R.id.device_name_et, "Office 2");
        type(activity, R.id.device_port_et, "8001");
        save(activity);

        assertTrue(activity.isFinishing());
        // The edit kept the same id and took the new port 8001.
        assertEquals(id, find("Office 2").getId());
        assertEquals(8001, find("Office 2").port);
    }
}
