package com.videogo.device.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;
import com.hikvision.hikconnect.deviceupgrade.DeviceUpgradeUtils;
import com.hikvision.hikconnect.deviceupgrade.UpgradeOneDeviceActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.MD5Util;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import stubs.server.CloudState;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;

/** Firmware check, download, upgrade and reboot of a LAN camera through the server and device SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest extends SettingsTestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The camera of the LAN device table at 192.168.1.65. */
    private static DeviceInfoEx camera(String password) {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial("DS2CD2042WDI0120170202AAWR612345672");
        device.setAddresses("", 0, "192.168.1.65", 8000, 0, "", 0, 1, 0);
        device.setUserPassword(password);
        return device;
    }

    /** Runs one upgrade and gives its end state (1 complete, 3 failed) and the task. */
    private static DeviceUpgradeHelper.UpgradeTask upgrade(DeviceInfoEx device, File file, String md5) throws Exception {
        final BlockingQueue<Integer> ends = new ArrayBlockingQueue<>(4);
        DeviceUpgradeHelper.UpgradeTask task = new DeviceUpgradeHelper.UpgradeTask(device, file, md5,
                new DeviceUpgradeHelper.UpgradeProgressListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state == DeviceUpgradeHelper.COMPLETE_STATE || state == DeviceUpgradeHelper.FAIL_STATE) {
                            ends.add(state);
                        }
                    }
                });
        new DeviceUpgradeHelper().submitTask(task);
        Integer end = ends.poll(20, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(task.state), end);
        return task;
    }

    /** The upgrade screen of the account's camera, the LAN camera at 192.168.1.65, on Wi-Fi. */
    private Intent upgradeScreen(String model) throws Exception {
        state().devices.remove(device.serial);
        device.serial = "DS2CD2042WDI0120170202AAWR612345672";
        device.model = model;
        device.version = "V5.4.5";
        state().devices.put(device.serial, device);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // the manager reads the network when it is made: a fresh one for this test's application
        Field instance = DeviceManager3.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        loadDevices();
        DeviceInfoEx camera = DeviceManager2.getInstance().getDeviceBySerial(device.serial);
        camera.setAddresses("", 0, "192.168.1.65", 8000, 0, "", 0, 1, 0);
        camera.setUserPassword("qwer5678");
        // its channel, as the camera list hands it to the device
        camera.setCameraList(java.util.Collections.singletonList(CameraManager.getInstance().getCameraBySerial(device.serial)));
        return new Intent(RuntimeEnvironment.getApplication(), UpgradeOneDeviceActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", device.serial);
    }

    /** The check finds the server's package for the camera's model; download, upgrade and reboot follow. */
    @Test
    public void upgradeScreenChecksDownloadsUpgradesAndReboots() throws Exception {
        state().firmware.put("IPC-R6-G5", "firmware V5.5.0");
        UpgradeOneDeviceActivity activity = open(upgradeScreen("DS-2CD2042WD-I"));
        waitUntil(() -> activity.getString(R.string.upgrade_package_found).equals(text(activity, R.id.upgrade_state_tv)));
        click(activity, R.id.upgrade_btn);
        String success = activity.getString(R.string.upgrade_success);
        // the device is looked for one minute after the reboot command, then once a minute
        for (int i = 0; i < 20 && !success.equals(text(activity, R.id.upgrade_state_tv)); i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        assertEquals(success, text(activity, R.id.upgrade_state_tv));
    }

    /** Turning automatic downloads off cancels the wait for the rebooted camera, kept under its serial: it never ends. */
    @Test
    public void cancelStopsTheRebootWait() throws Exception {
        state().firmware.put("IPC-R6-G5", "firmware V5.5.0");
        UpgradeOneDeviceActivity activity = open(upgradeScreen("DS-2CD2042WD-I"));
        waitUntil(() -> activity.getString(R.string.upgrade_package_found).equals(text(activity, R.id.upgrade_state_tv)));
        click(activity, R.id.upgrade_btn);
        Field helper = DeviceManager3.class.getDeclaredField("rebootHelper");
        helper.setAccessible(true);
        DeviceRebootHelper reboot = (DeviceRebootHelper) helper.get(DeviceManager3.getInstance());
        waitUntil(() -> reboot.tasks.containsKey(device.serial));
        DeviceManager3.getInstance().cancelAll();
        assertTrue(reboot.tasks.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        Thread.sleep(1000);
        assertEquals(10, DeviceManager3.getInstance().getState(device.serial).state);
    }

    /** A second camera with the same firmware version is checked for itself: its model has no package. */
    @Test
    public void sameVersionCamerasAreCheckedApart() throws Exception {
        state().firmware.put("IPC-R6-G5", "firmware V5.5.0");
        UpgradeOneDeviceActivity first = open(upgradeScreen("DS-2CD2042WD-I"));
        waitUntil(() -> first.getString(R.string.upgrade_package_found).equals(text(first, R.id.upgrade_state_tv)));
        CloudState.Device other = addDevice(userName, "Porch");
        other.version = device.version;
        loadDevices();
        DeviceInfoEx camera = DeviceManager2.getInstance().getDeviceBySerial(other.serial);
        camera.setAddresses("", 0, "192.168.1.66", 8000, 0, "", 0, 1, 0);
        camera.setCameraList(java.util.Collections.singletonList(CameraManager.getInstance().getCameraBySerial(other.serial)));
        UpgradeOneDeviceActivity second = open(new Intent(RuntimeEnvironment.getApplication(), UpgradeOneDeviceActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", other.serial));
        waitUntil(() -> second.getString(R.string.upgrade_is_newest).equals(text(second, R.id.upgrade_state_tv)));
    }

    /** No package for the model ends the check on the screen (1901); a refused package request fails it (1001). */
    @Test
    public void checkWithoutPackageOrNetworkEnds() throws Exception {
        state().firmware.clear();
        UpgradeOneDeviceActivity activity = open(upgradeScreen("DS-2CD2042WD-I"));
        waitUntil(() -> activity.getString(R.string.upgrade_is_newest).equals(text(activity, R.id.upgrade_state_tv)));

        state().firmware.put("IPC-R6-G5", "firmware V5.5.0");
        Intent again = upgradeScreen("DS-2CD2042WD-I");
        // the session ended on the server: the package request is refused
        synchronized (state()) {
            state().sessions.clear();
        }
        UpgradeOneDeviceActivity offline = open(again);
        String failed = activity.getString(DeviceUpgradeUtils.getErrorStringRes(1001));
        waitUntil(() -> failed.equals(text(offline, R.id.upgrade_state_tv)));
    }

    @Test
    public void upgradesWithTheCheckedPackage() throws Exception {
        File file = folder.newFile("firmware.dav");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        DeviceUpgradeHelper.UpgradeTask task = upgrade(camera("qwer5678"), file, MD5Util.getFileMD5(file));
        assertEquals(DeviceUpgradeHelper.COMPLETE_STATE, task.state);
        assertEquals(100, task.progress);
    }

    /** A package whose MD5 differs, or a device that refuses the login, fails with its own code. */
    @Test
    public void badPackageAndWrongPasswordFail() throws Exception {
        File file = folder.newFile("firmware.dav");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        assertEquals(3902, upgrade(camera("qwer5678"), file, "00").errorCode);
        assertEquals(3901, upgrade(camera("wrong"), file, MD5Util.getFileMD5(file)).errorCode);
        assertEquals(R.string.device_upgrade_fail_desc, DeviceUpgradeUtils.getErrorStringRes(3901));
    }

    /** After the reboot command the device is looked for on the LAN; finding it ends the wait. */
    @Test
    public void rebootedDeviceIsFoundAgain() throws Exception {
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        DeviceInfoEx device = camera("qwer5678");
        device.login();
        DeviceRebootHelper helper = new DeviceRebootHelper(Executors.newSingleThreadExecutor());
        helper.submitTask(new DeviceRebootHelper.RebootTask(device, new DeviceRebootHelper.RebootCallback() {
            @Override
            public void onSuccess() {
                result.add(true);
            }

            @Override
            public void onFailure() {
                result.add(false);
            }
        }));
        // the helper looks after one minute, then logs in once a minute
        for (int i = 0; i < 6 && result.isEmpty(); i++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        assertEquals(Boolean.TRUE, result.poll(10, TimeUnit.SECONDS));
    }
}
