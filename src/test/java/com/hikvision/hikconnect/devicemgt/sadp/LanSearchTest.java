/*
 * Opens the LAN search list and waits until it shows every device in DeviceTable. It then
 * activates an unactivated device with a too-short and a long enough password, and picks an
 * activated one to see its address handed back. Before each test the same three singletons as in
 * AddLanDeviceTest are dropped, the database is opened and the table is reset; after each, the
 * activity is run to destroy and the table is reset again. Rows are matched to table devices by
 * their IP text. waitUntil idles the main looper on every poll.
 */
package com.hikvision.hikconnect.devicemgt.sadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.devices.DeviceTable;
import unnamed.AppErrorManager;
import unnamed.DatabaseManager;
import unnamed.LocalDeviceManager;

/** Searching the LAN for devices, activating a new one with a password, picking a found one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.elvoro.iVMS.app.CustomApplication.class)
public class LanSearchTest {

    private ActivityController<SADPDeviceListActivity> controller;
    private SADPDeviceListActivity activity;
    private ListView list;

    @Before
    public void openList() throws Exception {
        for (Class<?> type : new Class<?>[] {DatabaseManager.class, LocalDeviceManager.class, AppErrorManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceTable.reset();
        controller = Robolectric.buildActivity(SADPDeviceListActivity.class).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.sadp_device_list);
        // The list is ready once it shows as many rows as the table has devices.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == DeviceTable.all().size();
            }
        });
    }

    @After
    public void close() {
        // The activity is taken through pause, stop and destroy, so it isn't left running into the
        // next test.
        controller.pause().stop().destroy();
        DeviceTable.reset();
    }

    private int positionOf(String serial) {
        DeviceTable.Device device = DeviceTable.bySerial(serial);
        // getView with no view to reuse builds a fresh row each time; a serial that no row's IP
        // matches ends the test with an AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.devicemanager_device_ip))
                    .getText().toString().equals(device.address)) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + serial);
    }

    /**
     * The same fresh-row read, here of the activation-state text.
     */
    private String stateOf(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.devicemanager_activate_state)).getText().toString();
    }

    private void activate(int position, String password) throws Exception {
        shadowOf(list).performItemClick(position);
        // Tapping an unactivated row opens the dialog with the password field; it is the latest
        // alert dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.sadp_activate_password_et)).setText(password);
        // The toast count before the tap lets the wait end on any new toast, success or failure,
        // even one whose text matches an earlier toast.
        final int before = ShadowToast.shownToastCount();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
    }

    @Test
    public void newDeviceIsActivatedWithAPasswordOfEightCharacters() throws Exception {
        String serial = "DS2CD1023G0I0120180303AAWR612345673";
        int position = positionOf(serial);
        assertEquals(activity.getString(R.string.kNonactivated), stateOf(position));

        // A six-character password is refused: the device stays unactivated and the toast begins
        // with the fail text, possibly followed by more.
        activate(position, "abc123");
        assertFalse(DeviceTable.bySerial(serial).activated);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.sadp_activate_fail)));

        // A nine-character password is accepted; the table keeps the password and the row's state
        // text becomes the activated one.
        activate(position, "abcd12345");
        assertEquals(activity.getString(R.string.sadp_activate_success), ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceTable.bySerial(serial).activated);
        assertEquals("abcd12345", DeviceTable.bySerial(serial).password);
        assertEquals(activity.getString(R.string.kActivated), stateOf(position));
    }

    @Test
    public void pickingAnActivatedDeviceHandsBackItsAddressAndPort() throws Exception {
        // Tapping an activated device opens no dialog and finishes at once with RESULT_OK and the
        // three extras.
        shadowOf(list).performItemClick(positionOf("DS7608NI0120170101CCWR612345671"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("192.168.1.64", result.getStringExtra(SADPDeviceListActivity.EXTRA_SADP_ADDRESS));
        assertEquals(8000, result.getIntExtra(SADPDeviceListActivity.EXTRA_SADP_PORT, 0));
        assertEquals("DS7608NI0120170101CCWR612345671", result.getStringExtra(SADPDeviceListActivity.EXTRA_SADP_SERIAL));
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 15000 ms deadline with 20 ms sleeps allows about 750 polls. Each poll idles the main
        // looper first, so posted callbacks run before the condition is checked; after the
        // deadline the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
