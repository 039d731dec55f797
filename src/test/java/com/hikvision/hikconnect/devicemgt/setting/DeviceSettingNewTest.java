package com.hikvision.hikconnect.devicemgt.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeviceManager2;
import unnamed.TimeZoneRepository;

/** The device settings screen: rows show the device from the server and change it there. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingNewTest extends SettingsTestSupport {

    private DeviceSettingNewActiviy open() throws Exception {
        device.settings.put("supportExt", "{\"support_timezone\":1,\"support_language\":\"ENGLISH,GERMAN\"}");
        return open(DeviceSettingNewActiviy.class, "com.videogo.EXTRA_DEVICE_ID");
    }

    /** Picks a time zone and a language through their screens; the server keeps both. */
    @Test
    public void timeZoneAndLanguageGoToTheServer() throws Exception {
        DeviceSettingNewActiviy activity = open();
        assertEquals("Hall", text(activity, R.id.device_name));

        TimeZoneData zone = TimeZoneRepository.getInstance().getTimeZones().get(2);
        click(activity, R.id.timeZoneLly);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("timeZone", zone));
        waitUntil(setting("timeZoneNo", zone.getTzCode()));
        waitUntil(() -> zone.getTzValue().equals(text(activity, R.id.timeZone)));

        click(activity, R.id.device_language_ll);
        picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("ENGLISH,GERMAN", picker.getStringExtra("language"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("language", "GERMAN"));
        waitUntil(setting("language", "GERMAN"));
        waitUntil(() -> "GERMAN".equals(text(activity, R.id.deviceLanguage)));
    }

    /** Delete asks, then removes the device from the account and closes the screen. */
    @Test
    public void deleteRemovesTheDevice() throws Exception {
        DeviceSettingNewActiviy activity = open();
        click(activity, R.id.delete_linearlayout);
        confirm();
        waitUntil(activity::isFinishing);
        assertNull(device.owner);
        assertNull(DeviceManager2.getInstance().getDeviceBySerial(device.serial));
    }

    /** An offline device refuses a change; without a network the delete is not sent (99991) and says so. */
    @Test
    public void offlineDeviceAndNoNetwork() throws Exception {
        DeviceSettingNewActiviy activity = open();
        device.online = false;
        click(activity, R.id.daylightSavingBtn);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(device.settings.containsKey("daylightSaving"));

        networkLost();
        click(activity, R.id.delete_linearlayout);
        confirm();
        String noNetwork = activity.getString(R.string.alarm_message_del_fail_network_exception);
        waitUntil(() -> noNetwork.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(userName, device.owner);
    }
}
