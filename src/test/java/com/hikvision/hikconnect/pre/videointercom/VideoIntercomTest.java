/*
 * Tests the incoming-call screen for a door station that has one camera. The station is registered
 * in the server state, in DeviceTable and in DeviceManager2. Each test opens VideoIntercomActivity
 * with a CallerInfo and the device extras, clicks its buttons, and checks the "callStatus" and
 * "unlockN" entries the server keeps in the device settings. Those entries are read and written
 * under the state's lock because the server shares them. The last two tests post error codes
 * straight to a VideoIntercomPlayControl handler and read the text it shows or the screen it
 * starts.
 */
package com.hikvision.hikconnect.pre.videointercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.login.VerifyHardwareSignatresActivity;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.widget.CheckTextButton;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.devices.DeviceTable;
import stubs.server.CloudState;
import unnamed.DeviceManager2;

/** An incoming intercom call: it rings, and the user refuses, answers, unlocks and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VideoIntercomTest extends AccountTestSupport {

    /**
     * The door station's record in the server state, created anew before each test.
     */
    private CloudState.Device device;

    @Before
    public void ringingDevice() throws Exception {
        // Every media source gets a 1000 ms duration and no prepare delay, so any sound the call
        // screen plays can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CloudState.Account user = account("intercom", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        device = new CloudState.Device();
        // newId makes the serial unique across tests that share the state.
        device.serial = "V" + state().newId() + "0000001";
        device.name = "Door station";
        device.owner = user.userName;
        // The call starts at status 2; the tests expect 1 once the call is refused or hung up and
        // 3 once it is answered.
        device.settings.put("callStatus", 2);
        CloudState.Camera camera = new CloudState.Camera();
        camera.channelNo = 1;
        device.cameras.add(camera);
        // Locked because the server reads and writes the same device map.
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
        // The same serial is also listed in DeviceTable, activated, with the address and login
        // used to reach it.
        DeviceTable.Device player = new DeviceTable.Device();
        player.serial = device.serial;
        player.activated = true;
        player.address = "10.0.0.9";
        player.user = "admin";
        player.password = "";
        DeviceTable.all().add(player);

        DeviceInfoEx info = new DeviceInfoEx();
        info.setDeviceSerial(device.serial);
        info.setCloudInfo(device.serial, device.name, "DS-KV8102", "V1.0", "", DeviceInfoEx.STATUS_ONLINE, 1, "", "VIS", "");
        // The only device in DeviceManager2, so the screen and the play control both find it by
        // serial.
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(info));
    }

    private VideoIntercomActivity openCall() {
        return openCall(1);
    }

    /**
     * lockNum decides how many unlock buttons show: 1 leaves unlock2 hidden, and 2 shows it.
     */
    private VideoIntercomActivity openCall(int lockNum) {
        CallerInfo caller = new CallerInfo();
        caller.devType = 1;
        caller.zoneNo = 1;
        // Zone 1, building 2 and unit 3 make up the caller name that the title is checked against.
        caller.buildingNo = 2;
        caller.unitNo = 3;
        caller.lockNum = lockNum;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoIntercomActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", device.serial);
        intent.putExtra("com.videogo.EXTRA_CALLER_INFO", caller);
        // Channel 1 matches the single camera added in setup.
        intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        return Robolectric.buildActivity(VideoIntercomActivity.class, intent).setup().get();
    }

    /**
     * Read under the lock, as the server may update the status while the screen runs.
     */
    private int callStatus() {
        synchronized (state()) {
            return (Integer) device.settings.get("callStatus");
        }
    }

    @Test
    public void aPushOfARingingDoorOpensTheCall() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        push.putExtra("com.videogo.EXTRA_DEVICE_ID", device.serial);
        push.putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        // The push carries flag 1 and no caller; building number 7 is put in the device settings
        // so the test can see that CallerInfo is filled from the server.
        push.putExtra("com.videogo.EXTRA_FLAG", 1);
        synchronized (state()) {
            device.settings.put("callerBuildingNo", 7);
        }
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, push).setup().get();
        // EmptyActivity only forwards the push: it finishes at once, and the intent it starts must
        // be the call screen.
        assertTrue(empty.isFinishing());
        Intent call = nextScreen(empty);
        assertEquals(VideoIntercomActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(device.serial, call.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        assertEquals(7, ((CallerInfo) call.getSerializableExtra("com.videogo.EXTRA_CALLER_INFO")).buildingNo);
    }

    @Test
    public void incomingCallRingsWithTheCaller() {
        VideoIntercomActivity activity = openCall();
        TextView title = (TextView) activity.findViewById(R.id.title_bar_title);
        // The expected title is built from the same resources the screen uses, with the caller
        // parts 1, 2 and 3 from openCall.
        assertEquals(activity.getString(R.string.video_intercom_incoming_call_info,
                activity.getString(R.string.video_intercom_caler_name_compose, 1, 2, 3)), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.answer_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlock_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unlock2_button).getVisibility());
    }

    @Test
    public void refusingEndsTheCallAndThePage() throws Exception {
        final VideoIntercomActivity activity = openCall();
        click(activity, R.id.close_button);
        // Refusing finishes the screen asynchronously, so waitUntil polls before the status is
        // read.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(1, callStatus());
    }

    @Test
    public void answeringStartsTheTalkAndHangingUpEndsIt() throws Exception {
        final VideoIntercomActivity activity = openCall();
        click(activity, R.id.answer_button);
        // The mute button appears once the talk has started, and only then is status 3 expected.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.mute_button).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(3, callStatus());
        assertEquals(View.GONE, activity.findViewById(R.id.answer_button).getVisibility());

        // talking turns the window's sound switch off until the talk button is pressed again
        click(activity, R.id.mute_button);
        assertTrue(((CheckTextButton) activity.findViewById(R.id.mute_button)).isChecked());
        assertFalse(activity.findViewById(R.id.realplay_sound_btn).isEnabled());
        click(activity, R.id.mute_button);
        assertTrue(activity.findViewById(R.id.realplay_sound_btn).isEnabled());

        click(activity, R.id.close_button);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(1, callStatus());
    }

    @Test
    public void unlockingOpensTheDoor() throws Exception {
        VideoIntercomActivity activity = openCall();
        click(activity, R.id.unlock_button);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.video_intercom_unlocked).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        synchronized (state()) {
            // The first door's request sets "unlock0" to 1; the second door would set "unlock1".
            assertEquals(1, device.settings.get("unlock0"));
        }
    }

    /** The second door fails to open; retrying opens the second door again, not the first. */
    @Test
    public void retryingAFailedUnlockOpensTheSameDoor() throws Exception {
        // Two locks make unlock2_button visible; the device goes offline before the click, so the
        // first attempt fails with a dialog.
        VideoIntercomActivity activity = openCall(2);
        synchronized (state()) {
            device.online = false;
        }
        click(activity, R.id.unlock2_button);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        synchronized (state()) {
            // Back online before the retry so the retry succeeds; "unlock0" staying null shows the
            // retry kept the second door.
            device.online = true;
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.getString(R.string.video_intercom_unlocked).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state()) {
            assertEquals(1, device.settings.get("unlock1"));
            assertNull(device.settings.get("unlock0"));
        }
    }

    @Test
    public void answeringACallTakenElsewhereSaysSo() throws Exception {
        final VideoIntercomActivity activity = openCall();
        synchronized (state()) {
            // Status 3 is set before answering, so the answer meets a call that is already taken;
            // the screen must show a dialog and keep the answer button.
            device.settings.put("callStatus", 3);
        }
        click(activity, R.id.answer_button);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertTrue(activity.findViewById(R.id.answer_button).getVisibility() == View.VISIBLE);
    }
    /**
     * Posts message 103 with the error code in arg1 to the control's handler, runs the main looper
     * with idle(), and returns the failure text the control put on the page.
     */
    private static String failureAfter(VideoIntercomActivity activity, VideoIntercomPlayControl control, int errorCode) {
        control.handler.obtainMessage(103, errorCode, 0).sendToTarget();
        idle();
        return ((TextView) activity.findViewById(R.id.play_failure_tv)).getText().toString();
    }

    @Test
    public void playFailuresShowWhatTheCodeMeans() {
        VideoIntercomActivity activity = openCall();
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.realplay_layout);
        CameraInfoEx camera = new CameraInfoEx();
        camera.setChannelNo(1);
        VideoIntercomPlayControl control = new VideoIntercomPlayControl(activity,
                DeviceManager2.getInstance().getDeviceBySerial(device.serial), camera, page, 1);

        // Each code is checked against the message resource the control is expected to show for
        // it.
        assertEquals(activity.getString(R.string.realplay_share_time_over), failureAfter(activity, control, 340454));
        assertEquals(activity.getString(R.string.camera_not_online), failureAfter(activity, control, 400003));
        assertEquals(activity.getString(R.string.remoteplayback_over_link), failureAfter(activity, control, 330005));
        assertEquals(activity.getString(R.string.realplay_no_permission), failureAfter(activity, control, 340411));
        // shareType 2 switches the text for the same code 340411 to the shared-camera variant.
        camera.shareType = 2;
        assertEquals(activity.getString(R.string.realplay_share_no_permission), failureAfter(activity, control, 340411));
        // A code with no special case gives the generic failure text with the code's digits
        // appended.
        assertEquals(activity.getString(R.string.realplay_play_fail) + 102005, failureAfter(activity, control, 102005));
    }

    @Test
    public void aPlayRefusedForTheHardwareAsksToVerifyIt() {
        VideoIntercomActivity activity = openCall();
        VideoIntercomPlayControl control = new VideoIntercomPlayControl(activity,
                DeviceManager2.getInstance().getDeviceBySerial(device.serial), new CameraInfoEx(),
                (ViewGroup) activity.findViewById(R.id.realplay_layout), 1);
        // This code shows no text; it starts the hardware signature verification screen instead.
        control.handler.obtainMessage(103, 106002, 0).sendToTarget();
        idle();
        assertEquals(VerifyHardwareSignatresActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
