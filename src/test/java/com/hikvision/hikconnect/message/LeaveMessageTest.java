/*
 * Drives the leave-message screens against the stub cloud state inherited from AccountTestSupport.
 * Helpers seed a device and its video message into state() while holding its lock, register the
 * device with DeviceManager2 and open LeaveMessageActivity for a serial. Each test then works the
 * UI and polls with waitUntil until the background work shows, either in the screen's
 * LeaveMessageItem rows or in the server's records. The fake microphone installed by the reply
 * test is static, so it is removed after every test.
 */
package com.hikvision.hikconnect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.leavemessage.LeaveMessageActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.CloudState;
import unnamed.DeviceManager2;

/** A device's leave messages on its screen: a video played as it comes in, a voice reply recorded and sent, a delete. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageTest extends AccountTestSupport {

    @After
    public void closeMicrophone() {
        // ShadowAudioRecord's source is static, so if it were left in place a later test would
        // record from this test's fake microphone.
        ShadowAudioRecord.clearSource();
    }

    /** A video the device left, of the given seconds. */
    private static CloudState.LeaveMessage videoLeft(CloudState.Device device, int seconds) {
        CloudState.LeaveMessage leave = new CloudState.LeaveMessage();
        leave.id = state().newId();
        leave.serial = device.serial;
        leave.senderName = device.name;
        // Content type 2 is the kind of message videoMessagePlays plays; the reply test instead
        // expects type 1 on what the app sends.
        leave.contentType = 2;
        leave.duration = seconds;
        leave.time = "2026-12-01 08:00:00";
        leave.owner = device.owner;
        // Like every read and write of state() fields in these tests, the addition is made while
        // holding its monitor.
        synchronized (state()) {
            state().leaves.add(leave);
        }
        return leave;
    }

    private static CloudState.Device ownDevice(String owner) {
        CloudState.Device device = addDevice(owner, "Front door");
        DeviceInfoEx info = new DeviceInfoEx();
        info.setDeviceSerial(device.serial);
        info.setCloudInfo(device.serial, device.name, "DS-KV8102", "V1.0", "", DeviceInfoEx.STATUS_ONLINE, 1, "", "VIS", "");
        // Besides its stub server record, the device is set as the only entry of DeviceManager2's
        // list, with online status.
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(info));
        return device;
    }

    private static LeaveMessageActivity open(String serial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class);
        // The screen receives the device serial under the "deviceSerial" extra, the same key
        // MessageTest checks on the intent the list screen sends.
        intent.putExtra("deviceSerial", serial);
        return Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
    }

    private static ListView list(LeaveMessageActivity activity) {
        // The list is wrapped in a PullToRefreshListView, and its rows live in the inner
        // refreshable ListView.
        return ((PullToRefreshListView) activity.findViewById(R.id.leavemessage_listview)).getRefreshableView();
    }

    /** The messages the screen shows, in order. */
    private static java.util.List<LeaveMessageItem> shown(LeaveMessageActivity activity) {
        java.util.List<LeaveMessageItem> items = new java.util.ArrayList<>();
        ListView list = list(activity);
        // The adapter can be null before the first load and can hold entries that are not
        // messages. The null check and the instanceof filter let shown() return an empty or
        // partial list instead of throwing while waitUntil keeps polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof LeaveMessageItem) {
                items.add((LeaveMessageItem) list.getAdapter().getItem(i));
            }
        }
        return items;
    }

    private static boolean isRead(CloudState.LeaveMessage leave) {
        // read is changed by the app's requests to the stub, so it is read under the same lock
        // that guards those changes.
        synchronized (state()) {
            return leave.read;
        }
    }

    /** Tapped in the account's list, a video message opens on its device's screen, plays as it downloads, is kept and stops at its end. */
    @Test
    public void videoMessagePlays() throws Exception {
        // External storage is reported as mounted, because the test later expects the whole video
        // saved at item.filePath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CloudState.Account account = account("leaveplay", "pass1234", null, null);
        CloudState.LeaveMessage leave = videoLeft(ownDevice(account.userName), 2);
        loginAs(account.userName, "pass1234");
        LeaveMessageListActivity accountList = Robolectric.buildActivity(LeaveMessageListActivity.class).setup().get();
        final ListView rows = (ListView) accountList.findViewById(R.id.leave_message_list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The only row is clicked through the item-click path, and the list screen's shadow
        // records the intent it starts.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        // The recorded intent is replayed, so the message screen gets exactly the extras the list
        // screen sent.
        LeaveMessageActivity activity = Robolectric.buildActivity(LeaveMessageActivity.class,
                shadowOf(accountList).getNextStartedActivity()).setup().get();
        final LeaveMessageItem item = shown(activity).get(0);
        final LeaveMessageHelper helper = LeaveMessageHelper.getInstance(activity.getApplication());
        // Playback must start while the video is still downloading: play state 2 is reached and
        // the helper reports at least one second played.
        waitUntil(() -> item.playState == 2 && helper.getPlayTime(leave.id) >= 1);
        waitUntil(() -> isRead(leave));
        // At the end of playback the item returns to play state 0 with transfer state 7, and the
        // helper's play time is back to 0.
        waitUntil(() -> item.playState == 0 && item.transferState == 7);
        assertEquals(0, helper.getPlayTime(leave.id));
        // For the 2-second message the expected size is 40 + 2 × 25 × 512 = 25640 bytes, so the
        // file must hold the whole download.
        assertEquals(40 + 2 * 25 * 512, new File(item.filePath).length());
    }

    /** Held, the talk button records a voice reply; let go, it is sent and the server keeps it as the account's reply. */
    @Test
    public void voiceReplyRecordedAndSent() throws Exception {
        // a microphone that hears as fast as time goes: 16 kHz, 16 bits
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // An interrupted read reports zero bytes instead of throwing.
                    return 0;
                }
                for (int i = offset; i < offset + size; i++) {
                    // The buffer is filled with a repeating byte pattern instead of zeros.
                    data[i] = (byte) (i * 7);
                }
                return size;
            }
        });
        CloudState.Account account = account("leavereply", "pass1234", null, null);
        CloudState.Device device = ownDevice(account.userName);
        loginAs(account.userName, "pass1234");
        final LeaveMessageActivity activity = open(device.serial);
        final View talk = activity.findViewById(R.id.leavemessage_button_ly);
        // The test waits until the talk button is enabled before touching it.
        waitUntil(talk::isEnabled);

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // Held for 1.5 s at 32000 bytes a second, the recording reaches about 48000 bytes. That is
        // why the server copy must hold at least 32000 bytes and report a duration of 1.
        Thread.sleep(1500);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 20, 0));
        // it shows as sent once uploaded, before the server keeps it as the reply
        waitUntil(() -> {
            synchronized (state()) {
                // The server is checked first: the item reaching transfer state 3 on screen is not
                // enough until the account's reply also exists in state().
                if (state().leaves.stream().noneMatch(leave -> account.userName.equals(leave.owner))) {
                    return false;
                }
            }
            return shown(activity).size() == 1 && shown(activity).get(0).transferState == 3;
        });
        LeaveMessageItem sent = shown(activity).get(0);
        CloudState.LeaveMessage kept = null;
        synchronized (state()) {
            for (CloudState.LeaveMessage leave : state().leaves) {
                if (account.userName.equals(leave.owner)) {
                    // The account must have exactly one reply stored, and a second one fails this
                    // assertion.
                    assertEquals(null, kept);
                    kept = leave;
                }
            }
        }
        assertEquals(sent.getMessageId(), kept.id);
        assertEquals(device.serial, kept.serial);
        assertEquals(1, kept.contentType);
        assertEquals(1, kept.duration);
        assertTrue(kept.data.length >= 32000);
        // The server copy has the same byte count as the local file the sent item points to.
        assertEquals(new File(sent.filePath).length(), kept.data.length);
    }

    /** A long press on a message offers to delete it; deleted, it leaves the screen and the server. */
    @Test
    public void messageDeleted() throws Exception {
        CloudState.Account account = account("leavedel", "pass1234", null, null);
        CloudState.Device device = ownDevice(account.userName);
        CloudState.LeaveMessage leave = videoLeft(device, 1);
        loginAs(account.userName, "pass1234");
        final LeaveMessageActivity activity = open(device.serial);
        waitUntil(() -> shown(activity).size() == 1);
        // idle() runs once the item is listed and before the laid-out row views are searched.
        idle();

        View row = null;
        ListView list = list(activity);
        // The loop takes the first laid-out child that has a video content view and skips the
        // others. If none is found, row stays null.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = list.getChildAt(i).findViewById(R.id.video_content_ly);
        }
        assertTrue(row.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The first menu entry must read Delete, and position 0 is the entry clicked.
        assertEquals(activity.getString(R.string.delete), menu.getListView().getAdapter().getItem(0).toString());
        menu.getListView().performItemClick(null, 0, 0);
        waitUntil(() -> shown(activity).isEmpty());
        synchronized (state()) {
            // The message must leave the server's list, not only the screen.
            assertFalse(state().leaves.contains(leave));
        }
    }
}
