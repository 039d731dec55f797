package com.hikvision.hikconnect.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hikvision.hikconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older settings page that the camera list opens: rows read and switch the device on the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest extends SettingsTestSupport {

    @Test
    public void videoStandardOfflineNoticeAndEncryption() throws Exception {
        device.settings.put("encryptPassword", "ABCDEF");
        device.settings.put("videoMode", 1);
        DeviceSettingActivity activity = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        assertEquals("Hall", text(activity, R.id.device_name));
        waitUntil(() -> activity.getString(R.string.video_mode_pal).equals(text(activity, R.id.video_mode_tv)));

        click(activity, R.id.offline_notify_button);
        waitUntil(setting("notify.1", 1));
        waitUntil(() -> activity.getString(R.string.on).equals(text(activity, R.id.offline_notify_button)));

        click(activity, R.id.encrypt_button);
        confirm();
        waitUntil(setting("encrypt", 1));
    }

    /** The name row opens the name screen; the saved name is on the server and back on this page. */
    @Test
    public void renameThroughTheNameScreen() throws Exception {
        DeviceSettingActivity activity = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        click(activity, R.id.device_info_layout);
        Intent request = shadowOf(activity).getNextStartedActivity();
        ModifyDeviceNameActivity rename = open(request);
        type(rename, R.id.name_et, "Porch");
        click(rename, R.id.save_btn);
        waitUntil(rename::isFinishing);
        assertEquals("Porch", device.name);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("Porch", text(activity, R.id.device_name));
    }

    /** Both switches show the state the server keeps, so a tap on one that is on turns it off. */
    @Test
    public void switchesShowTheirStateAndATapTurnsOneOff() throws Exception {
        device.settings.put("switch.7", 1);
        device.settings.put("switch.8", 1);
        DeviceSettingActivity activity = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        waitUntil(() -> activity.getString(R.string.on).equals(text(activity, R.id.switch_button)));
        assertEquals(activity.getString(R.string.on), text(activity, R.id.device_switch_button));
        click(activity, R.id.switch_button);
        waitUntil(setting("switch.8", 0));
    }

    /** An offline device refuses the switch: the page says so and the server keeps nothing. */
    @Test
    public void offlineDeviceRefusesTheSwitch() throws Exception {
        DeviceSettingActivity activity = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        ShadowToast.reset();
        device.online = false;
        click(activity, R.id.device_switch_button);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(device.settings.containsKey("switch.7"));
    }
}
