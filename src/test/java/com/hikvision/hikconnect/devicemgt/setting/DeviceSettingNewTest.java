/*
 * Reaches the new device settings screen the way a user does, through the "more settings" row of
 * DeviceSettingActivity. It then checks each row against the server state: time zone, time format,
 * language, defence plan, sound switch, encryption, a door station's open time and function key,
 * Wi-Fi, ports, delete, and the offline and no-network refusals. The settings page and its request
 * are kept, so tests can hand it a result or reopen the screen from it. Picker screens are never
 * run; their answers are delivered with receiveResult.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.DevicePortInfoActivity;
import com.hikvision.hikconnect.devicelist.ResetIntroduceActivity;
import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;
import com.hikvision.hikconnect.widget.loopview.LoopView;
import com.hikvision.hikconnect.widget.timepiker.TimeFormatPicker;
import com.hikvision.hikconnect.widget.timepiker.TimePaternData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AlarmHostPaths;
import unnamed.DeviceManager2;
import unnamed.TimeZoneRepository;

/** The device settings screen: rows show the device from the server and change it there. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingNewTest extends SettingsTestSupport {

    /**
     * The older page and the intent it started for a result; both are set by open().
     */
    private DeviceSettingActivity settings;
    private Intent request;

    /** Opens the screen as a user does: the settings page's "more settings" row. */
    private DeviceSettingNewActiviy open() throws Exception {
        // putIfAbsent keeps a supportExt that a test already set, as the Wi-Fi test does.
        // Otherwise the device reports the time zone, two languages, encryption, the plan and the
        // sound switch.
        device.settings.putIfAbsent("supportExt", "{\"support_timezone\":1,\"support_language\":\"ENGLISH,GERMAN\","
                + "\"support_encrypt\":1,\"support_safe_mode_plan\":1,\"support_audio_onoff\":1}");
        settings = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        click(settings, R.id.more_setting_layout);
        // The page starts this screen for a result, so the intent is taken from the for-result
        // record and opened by hand.
        request = shadowOf(settings).getNextStartedActivityForResult().intent;
        return open(request);
    }

    /** Picks a time zone, a time format and a language through their screens; the server keeps them. */
    @Test
    public void timeZoneFormatAndLanguageGoToTheServer() throws Exception {
        DeviceSettingNewActiviy activity = open();
        assertEquals("Hall", text(activity, R.id.device_name));

        // The third zone of the app's list: its code is what the server should store, and its
        // value is what the row should show.
        TimeZoneData zone = TimeZoneRepository.getInstance().getTimeZones().get(2);
        click(activity, R.id.timeZoneLly);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("timeZone", zone));
        waitUntil(setting("timeZoneNo", zone.getTzCode()));
        waitUntil(() -> zone.getTzValue().equals(text(activity, R.id.timeZone)));

        click(activity, R.id.deviceTimePatternLly);
        picker = shadowOf(activity).getNextStartedActivity();
        // Format index 2 with its matching string; the server stores the index.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("pattern_data", new TimePaternData(2, TimeFormatPicker.FORMATS[2])));
        waitUntil(setting("timeFormat", 2));
        waitUntil(() -> TimeFormatPicker.FORMATS[2].equals(text(activity, R.id.deviceTimePattern)));

        click(activity, R.id.device_language_ll);
        picker = shadowOf(activity).getNextStartedActivity();
        // The language picker is given the device's supported list unchanged.
        assertEquals("ENGLISH,GERMAN", picker.getStringExtra("language"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("language", "GERMAN"));
        waitUntil(setting("language", "GERMAN"));
        waitUntil(() -> "GERMAN".equals(text(activity, R.id.deviceLanguage)));
    }

    /**
     * On first open the defence plan row reads its state once and the sound row reads the sound
     * switch (type 22), which a tap turns on and the next off; encryption goes back on with the stored password.
     */
    @Test
    public void defencePlanSoundCollectionAndEncryption() throws Exception {
        // The plan row reads switch.6 and the sound row reads switch.22.
        device.settings.put("switch.6", 1);
        device.settings.put("switch.22", 0);
        device.settings.put("encryptPassword", "ABCDEF");
        DeviceSettingNewActiviy activity = open();
        String on = activity.getString(R.string.on);
        waitUntil(() -> on.equals(text(activity, R.id.defence_plan_state)));
        // The server value changes to 0, and about 500 ms of idling (25 rounds of 20 ms) give the
        // page time to read it again if it would.
        device.settings.put("switch.6", 0);
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("the plan is not asked again", on, text(activity, R.id.defence_plan_state));

        waitUntil(() -> activity.findViewById(R.id.sound_collect_btn).isShown());
        click(activity, R.id.sound_collect_btn);
        waitUntil(setting("switch.22", 1));
        // the next tap comes once the switch shows on, and the one after once it shows off
        waitUntil(() -> shadowOf(activity.findViewById(R.id.sound_collect_btn).getBackground()).getCreatedFromResId() == R.drawable.autologin_on);
        click(activity, R.id.sound_collect_btn);
        waitUntil(setting("switch.22", 0));
        waitUntil(() -> shadowOf(activity.findViewById(R.id.sound_collect_btn).getBackground()).getCreatedFromResId() == R.drawable.autologin_off);

        click(activity, R.id.encrypt_button);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(setting("encrypt", 1));
        waitUntil(() -> activity.getDeviceInfo().getEncryptStatus() == 1);
    }

    /** A sound collection never switched shows its switch, off, not a retry. */
    @Test
    public void soundCollectionNeverSwitchedShowsOff() throws Exception {
        // No switch.22 value is stored in this test.
        DeviceSettingNewActiviy activity = open();
        waitUntil(() -> activity.findViewById(R.id.sound_collect_btn).isShown());
        assertEquals(R.drawable.autologin_off,
                shadowOf(activity.findViewById(R.id.sound_collect_btn).getBackground()).getCreatedFromResId());
    }

    /**
     * A door station's open-door time: the row shows the station's, and a time picked on the wheel goes to it and
     * shows, also when the page is left and opened again, the device list not read again.
     */
    @Test
    public void doorStationOpenTimeIsPickedAndShown() throws Exception {
        // Type DS-K makes the screen show the door-station rows, with the open time read from the
        // station record.
        device.type = "DS-K";
        DeviceSettingNewActiviy activity = open();
        waitUntil(() -> "5s".equals(text(activity, R.id.open_door_info)));
        click(activity, R.id.vedio_open_door_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LoopView wheel = (LoopView) dialog.findViewById(R.id.loop_min);
        // a slow drag up by two rows (a row is twice the 18dp text), then the wheel settles on 20s
        int rows = (int) (2 * 36 * activity.getResources().getDisplayMetrics().density);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i, MotionEvent.ACTION_MOVE, 10, 300 - rows * i / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 10, 300 - rows, 0));
        // Waits for wheel.future to be null and item 2 to be selected. The short sleep and 300 ms
        // of looper time then let the remaining posted work run before the confirm tap.
        waitUntil(() -> wheel.future == null && wheel.getSelectedItem() == 2);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dialog.findViewById(R.id.determine_iv).performClick();
        waitUntil(() -> "20s".equals(text(activity, R.id.open_door_info)));
        // The station record itself holds the new 20.
        assertEquals(20, AlarmHostPaths.host(state(), device.serial).doorOpenTime);
        activity.onBackPressed();
        click(settings, R.id.more_setting_layout);
        // The reopened screen has to show 20s again.
        DeviceSettingNewActiviy again = open(shadowOf(settings).getNextStartedActivityForResult().intent);
        waitUntil(() -> "20s".equals(text(again, R.id.open_door_info)));
    }

    /** A door station's function key switch turns on and off on the station. */
    @Test
    public void doorStationFunctionKey() throws Exception {
        device.type = "DS-K";
        DeviceSettingNewActiviy activity = open();
        // The station record is read on each poll, so the switch is seen as soon as the station
        // changes.
        AlarmHostPaths.Host station = AlarmHostPaths.host(state(), device.serial);
        View key = activity.findViewById(R.id.function_key_enable_button);
        click(activity, R.id.function_key_enable_button);
        // Both the station and the button image must change before the next tap, because the
        // screen takes the second tap only after the first is shown.
        waitUntil(() -> station.funcKeyEnable == 1 && shadowOf(key.getBackground()).getCreatedFromResId() == R.drawable.autologin_on);
        click(activity, R.id.function_key_enable_button);
        waitUntil(() -> station.funcKeyEnable == 0 && shadowOf(key.getBackground()).getCreatedFromResId() == R.drawable.autologin_off);
    }

    /** A camera's Wi-Fi row shows its network and opens the Wi-Fi reset guide, here and on the settings page; the port row opens the ports. */
    @Test
    public void wifiAndPortRowsOpenTheirScreens() throws Exception {
        device.settings.put("wifiSsid", "Office");
        // This replaces the default supportExt with only the hiddns flag, and open() keeps it.
        device.settings.put("supportExt", "{\"support_hiddns_config\":1}");
        DeviceSettingNewActiviy activity = open();
        assertEquals("Office", text(activity, R.id.wifi_state));
        click(activity, R.id.device_wifi_ll);
        Intent guide = nextScreen(activity);
        assertEquals(ResetIntroduceActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra(ResetIntroduceActivity.EXTRA_WIFI_CONFIG, false));
        // The older page's Wi-Fi row opens the same guide, but with the reset flag rather than the
        // config flag.
        click(settings, R.id.wifi_layout);
        assertTrue(nextScreen(settings).getBooleanExtra(ResetIntroduceActivity.EXTRA_WIFI_RESET, false));

        click(activity, R.id.device_port_info_layout);
        DevicePortInfoActivity ports = open(nextScreen(activity));
        // The port screen shows the serial in lower case as its domain and puts ports 8000 and
        // 28000 into the port_cmd string.
        assertEquals(device.serial.toLowerCase(), text(ports, R.id.port_domain_tv));
        assertEquals(ports.getString(R.string.port_cmd, 8000, 28000), text(ports, R.id.port_cmd_tv));
    }

    /** Delete asks, then removes the device from the account and closes this screen and the settings page. */
    @Test
    public void deleteRemovesTheDevice() throws Exception {
        DeviceSettingNewActiviy activity = open();
        click(activity, R.id.delete_linearlayout);
        // Taps the positive button of the delete dialog.
        confirm();
        waitUntil(activity::isFinishing);
        // A null owner shows that the server removed the device from the account; the local
        // manager must have dropped it too.
        assertNull(device.owner);
        assertNull(DeviceManager2.getInstance().getDeviceBySerial(device.serial));
        // The older page finishes once it gets the RESULT_OK that is handed to it by hand.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
    }

    /** An offline device refuses a change; without a network the delete is not sent (99991) and says so. */
    @Test
    public void offlineDeviceAndNoNetwork() throws Exception {
        DeviceSettingNewActiviy activity = open();
        device.online = false;
        // Cleared after opening, so only the refusal's toast ends the wait.
        ShadowToast.reset();
        click(activity, R.id.daylightSavingBtn);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refused change stores no daylightSaving key.
        assertFalse(device.settings.containsKey("daylightSaving"));

        // With no network the confirmed delete shows the no-network text, and the device keeps its
        // owner.
        networkLost();
        click(activity, R.id.delete_linearlayout);
        confirm();
        String noNetwork = activity.getString(R.string.alarm_message_del_fail_network_exception);
        waitUntil(() -> noNetwork.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(userName, device.owner);
    }
}
