package com.videogo.device.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.deviceupgrade.DeviceUpgradeUtils;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.MD5Util;

import java.io.File;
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

/** Firmware upgrade and reboot of a LAN camera through the device SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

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
