/*
 * Before each settings test, sets up a signed-in account that owns one device with one camera in
 * the server's shared state. It then gives the tests helpers to open a screen for that device, to
 * wait on a server setting, to read text, to confirm a dialog and to drop the network. ownDevice
 * must run first. open loads the device list into the app's managers and only then starts the
 * screen, because screens look the device up there by serial.
 */
package com.hikvision.hikconnect.devicemgt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.hikvision.hikconnect.account.AccountTestSupport;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.CloudState;
import unnamed.CameraManager;
import unnamed.CloudRepository;
import unnamed.DeviceManager2;

/** Shared by the settings tests: a signed-in account owning one device of the stand-in server. */
public abstract class SettingsTestSupport extends AccountTestSupport {

    /**
     * This is the same object that is put into the server's devices map, so tests change the
     * device directly here and also read the app's writes back through it.
     */
    protected CloudState.Device device;
    protected String userName;

    @Before
    public void ownDevice() throws Exception {
        // The cached device list is cleared first, so a device from an earlier test can't be
        // found.
        DeviceManager2.getInstance().clearDeviceList(false);
        userName = account("set", "Passw0rd!", "", "").userName;
        loginAs(userName, "Passw0rd!");
        device = new CloudState.Device();
        // The serial is built from a fresh id, so each test's device has its own key; for example,
        // id 7 gives "S70000".
        device.serial = "S" + state().newId() + "0000";
        device.name = "Hall";
        device.model = "DS-2CD2000";
        device.type = "IPC";
        device.verifyCode = "ABCDEF";
        device.owner = userName;
        CloudState.Camera camera = new CloudState.Camera();
        camera.channelNo = 1;
        camera.name = "Hall";
        device.cameras.add(camera);
        // The map is written under the state's lock, the same lock that setting() takes when it
        // reads.
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
    }

    /** Loads the account's devices and cameras from the server, as the home tab does. */
    protected static void loadDevices() throws Exception {
        List<CameraInfoEx> cameras = new ArrayList<>();
        List<DeviceInfoEx> devices = new ArrayList<>();
        // Fills both lists in one call; each entry is then registered with its manager, so that
        // open's screens find the device by serial.
        CloudRepository.getInstance().loadDevicePage("", 0, cameras, devices);
        for (DeviceInfoEx loaded : devices) {
            DeviceManager2.getInstance().addDeviceInfo(loaded, false);
        }
        for (CameraInfoEx camera : cameras) {
            CameraManager.getInstance().addAddedCamera(camera);
        }
    }

    /** Opens the screen for the device, its serial in the extra, once the devices are loaded. */
    protected <T extends Activity> T open(Class<T> screen, String extra) throws Exception {
        loadDevices();
        // Puts the serial under whatever extra name the given screen reads, such as "deviceID" or
        // "com.videogo.EXTRA_DEVICE_ID".
        return open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, device.serial));
    }

    /** Holds once the server keeps the value under the key of the device's settings. */
    protected Callable<Boolean> setting(String key, Object value) {
        // Returns a condition that is evaluated afresh on each poll. value.equals is used, so a
        // key that is absent gives false instead of throwing, but value itself must not be null.
        return () -> {
            synchronized (state()) {
                return value.equals(device.settings.get(key));
            }
        };
    }

    protected static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Clearing the active network info makes the app see no connection for the rest of the test.
     */
    protected static void networkLost() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }
}
