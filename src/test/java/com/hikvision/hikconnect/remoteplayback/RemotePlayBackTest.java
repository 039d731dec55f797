/*
 * Tests RemotePlayBackActivity reached the way a user reaches it. A live view is opened through
 * ActivityUtils, its "more" menu starts playback, and the playback screen is built with surfaces
 * that report themselves as shown. cloudPlayback registers a new account, camera and cloud files
 * in the server state and in the app's managers. lanPlayback loads the LAN recorder with its
 * channels and the recordings from DeviceTable. The tests drive the buttons, time bar, calendar
 * and channel list, then poll the window's aPlayBackControl with await, which also advances the
 * main looper's clock.
 */
package com.hikvision.hikconnect.remoteplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.remoteplayback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.playback.PlayBackFrameLayout;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;
import com.videogo.camera.CameraAbility;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.realplay.RealPlayerHelperTest;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.TimeBarHorizontalScrollView;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.PullToRefreshExpandableListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.devices.DeviceTable;
import stubs.server.CloudState;
import stubs.server.PlaybackPaths;
import unnamed.AppSettings;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.LanLivePlayTest;
import unnamed.LocalDeviceManager;
import unnamed.LocalPlayBackControl;
import unnamed.PlayBackController;

/**
 * Remote playback opened from the live view's "more" menu, for a cloud camera (its cloud files on
 * the stand-in server) and a LAN recorder's channel (its recordings in the device table).
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePlayBackTest extends AccountTestSupport {
    /**
     * One hour in milliseconds, used with today() to place recordings.
     */
    private static final long HOUR = 3600_000L;

    private CloudState.Device cloudDevice;
    private DeviceInfoEx deviceInfo;
    private CameraInfoEx camera;
    private LocalDevice recorder;
    private String email;
    /**
     * Every playback controller a test builds, so that closeScreens can take each one down.
     */
    private final List<ActivityController<RemotePlayBackActivity>> screens = new ArrayList<>();

    /** The screens close, so that their players stop before the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<RemotePlayBackActivity> screen : screens) {
            // Pause, stop and destroy run in lifecycle order, so the players are released before
            // the next test.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Today at the given hour, with minutes, seconds and milliseconds zeroed in the default time
     * zone; today(3) to today(5) is a two-hour span.
     */
    private static long today(int hour) {
        Calendar day = Calendar.getInstance();
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * The live view's "more" menu opens playback, which takes the live view's place: the screen is
     * created, not yet shown.
     */
    private static ActivityController<RemotePlayBackActivity> playbackFrom(ActivityController<Activity> live) {
        Activity liveView = live.get();
        liveView.findViewById(R.id.live_more_tv).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.live_more_gridview)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(liveView).getNextStartedActivity();
        assertEquals(RemotePlayBackActivity.class.getName(), intent.getComponent().getClassName());
        // The live view is paused and stopped as it would be once covered; the playback screen is
        // only created, so the caller can set its surfaces before starting it.
        live.pause().stop();
        return Robolectric.buildActivity(RemotePlayBackActivity.class, intent).create();
    }

    /**
     * A cloud camera of a new account with the cloud files given ({start, stop}), played from its
     * live view: its window gets a shown surface.
     */
    private RemotePlayBackActivity cloudPlayback(boolean online, String fileKey, long[]... cloudFiles) throws Exception {
        // newId keeps the email and account unique; the email is kept to look up the verification
        // code later sent to it.
        email = "pb" + state().newId() + "@example.com";
        CloudState.Account user = account("pb", "Passw0rd!", "", email);
        loginAs(user.userName, "Passw0rd!");
        String serial = "P" + state().newId() + "0000001";
        RealPlayerHelperTest.streams(serial, "10.0.0.9");
        cloudDevice = RealPlayerHelperTest.cloudCamera(user.userName, serial);
        // Same value as the encrypted test's file key, which the verify-code screen is expected to
        // return as encryptKey.
        cloudDevice.verifyCode = "abcd1234";
        // Each {start, stop} pair becomes a cloud file on channel 1 carrying fileKey, which is
        // null in the unencrypted tests.
        for (long[] file : cloudFiles) {
            PlaybackPaths.addCloudFile(state(), cloudDevice, 1, file[0], file[1], fileKey);
        }
        deviceInfo = RealPlayerHelperTest.deviceInfo(serial);
        deviceInfo.setSupportExt("{\"support_remote_auth_randcode\":1}");
        // The device and camera go into the managers that the live and playback screens look them
        // up in.
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(deviceInfo));
        camera = RealPlayerHelperTest.cameraInfo(serial);
        CameraManager.getInstance().addAddedCameraList(Collections.singletonList(camera));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.openSingleLiveView(list, serial, 1);
        ActivityController<Activity> liveView = live(shadowOf(list).getNextStartedActivity());
        // Offline is applied after the live view opens but before playback, so only playback sees
        // the camera as offline.
        if (!online) {
            cloudDevice.online = false;
            deviceInfo.setCloudInfo(serial, "Hall", "DS-2CD", "V5", "", 2, 1, "", "IPC", "");
        }
        ActivityController<RemotePlayBackActivity> controller = playbackFrom(liveView);
        SurfaceView surface = (SurfaceView) controller.get().findViewById(R.id.preview_1).findViewById(R.id.surface_view);
        // ShownHolder is passed instead of the default holder so the window treats its surface as
        // shown; this happens before start() and resume() begin playback.
        SurfaceHolder shown = new RealPlayerHelperTest.ShownHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shown);
        }
        screens.add(controller);
        return controller.start().resume().visible().get();
    }

    /**
     * The LAN recorder of lan-devices.json with channels 33 and 34 and the recordings given (none:
     * it records all the time), played from the live view of channel 33.
     */
    private RemotePlayBackActivity lanPlayback(String password, long[]... recordings) throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        // With no pairs given, the recordings are set to null rather than to an empty list.
        DeviceTable.bySerial("DS7608NI0120170101CCWR612345671").recordings = recordings.length == 0 ? null : Arrays.asList(recordings);
        recorder = LanLivePlayTest.recorder(password);
        // as a login leaves them: the zero channel, then the IP channels 33 and 34
        recorder.addChannel(new LocalChannel(1, "Zero", 3, 1, false));
        recorder.addChannel(new LocalChannel(2, "Camera 01", 0, 33, true));
        recorder.addChannel(new LocalChannel(3, "Camera 02", 0, 34, true));
        recorder.subType = 2;
        // The test stops here if the manager refuses the recorder.
        assertTrue(LocalDeviceManager.getInstance().addDevice(recorder));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.openDeviceLiveView(list, recorder);
        ActivityController<RemotePlayBackActivity> controller = playbackFrom(live(shadowOf(list).getNextStartedActivity()));
        for (int id : new int[] {R.id.preview_1, R.id.preview_2}) {
            // the window's surface as the system gives it once shown
            PlayBackScreenFrameLayout screen = (PlayBackScreenFrameLayout) controller.get().findViewById(id);
            // The layout's SurfaceView is swapped for a ShownSurfaceView with the same id at index
            // 0, so lookups by R.id.surface_view find it and it stays first in the window.
            screen.removeView(screen.findViewById(R.id.surface_view));
            LanLivePlayTest.ShownSurfaceView shown = new LanLivePlayTest.ShownSurfaceView();
            shown.setId(R.id.surface_view);
            screen.addView(shown, 0);
        }
        screens.add(controller);
        return controller.start().resume().visible().get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> live(Intent intent) throws Exception {
        // The live screen's class is read from the started intent, so either open helper's choice
        // is built and set up.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Runs the main looper, its clock too (the LAN players post their results late), until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 150 rounds, each advancing the looper clock by 100 ms and sleeping 50 ms of real
        // time, which gives up to 15 s of looper time before failing.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    private static aPlayBackControl window(RemotePlayBackActivity activity) {
        // The control of the screen's current window.
        return activity.opControl.playBackControl;
    }

    private static void waitFor(final aPlayBackControl window, final PlayBackEnum status) throws Exception {
        await(() -> window.getPlayStatus() == status);
    }

    /** Waits for the window's message; a timeout names the one it shows. */
    private static void waitForMessage(RemotePlayBackActivity activity, int text) throws Exception {
        try {
            await(() -> activity.getString(text).equals(message(activity)));
        } catch (AssertionError e) {
            // Replaces the bare timeout with the text and status actually shown, so a wrong
            // message can be told apart from one that never came.
            throw new AssertionError("message: " + message(activity) + ", status " + window(activity).getPlayStatus());
        }
    }

    private static String message(RemotePlayBackActivity activity) {
        return ((TextView) activity.findViewById(R.id.preview_1).findViewById(R.id.playback_message_tv)).getText().toString();
    }

    @Test
    public void aLanChannelPlaysTheRecordingsTheDeviceFindsOnTheDayShown() throws Exception {
        // today(0) is midnight, so 24 hours earlier is the previous midnight, and the recording
        // runs from 01:00 to 02:00 of that day.
        long yesterday = today(0) - 24 * HOUR;
        RemotePlayBackActivity activity = lanPlayback("abcd1234", new long[] {yesterday + HOUR, yesterday + 2 * HOUR});
        // Nothing is recorded today, so the first search reports no files.
        waitForMessage(activity, R.string.remoteplayback_norecordfile);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_time_loading_fail).getVisibility());

        // The left arrow moves to the previous day, whose search finds the single recording and
        // plays it.
        click(activity, R.id.face_left_iv);
        LocalPlayBackControl window = (LocalPlayBackControl) window(activity);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        assertEquals(1, window.fileSearch.remoteFiles.size());
        assertEquals(yesterday + HOUR, window.fileSearch.remoteFiles.get(0).startTime.getTimeInMillis());
        assertEquals(yesterday + 2 * HOUR, window.fileSearch.remoteFiles.get(0).stopTime.getTimeInMillis());
        // The play position must fall inside the recording.
        await(() -> window.playTime >= yesterday + HOUR && window.playTime < yesterday + 2 * HOUR);
    }

    @Test
    public void aCloudCameraPlaysItsCloudFilesPausesResumesAndSeeksOnTheTimeBar() throws Exception {
        // One unencrypted cloud file from 03:00 to 05:00 today.
        RemotePlayBackActivity activity = cloudPlayback(true, null, new long[] {today(3), today(5)});
        aPlayBackControl window = window(activity);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        assertEquals(1, window.fileSearch.cloudFiles.size());
        await(() -> window.playTime >= today(3));

        click(activity, R.id.play_btn);
        assertEquals(PlayBackEnum.PLAYBACK_PAUSE_STATUS, window.getPlayStatus());
        click(activity, R.id.play_btn);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);

        // a drag of the time bar to 04:00 plays from there
        TimeBarHorizontalScrollView bar = (TimeBarHorizontalScrollView) activity.findViewById(R.id.remoteplayback_timebar);
        RemoteFileTimeBar times = (RemoteFileTimeBar) activity.findViewById(R.id.remoteplayback_file_time_bar);
        // Touching the bar stops playback at once; scrolling to the position RemoteFileTimeBar
        // gives for 04:00 and then releasing plays from there.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(PlayBackEnum.PLAYBACK_STOP_STATUS, window.getPlayStatus());
        bar.scrollTo(times.getScrollPosition(today(4)), 0);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        // The play position must lie in [04:00, 05:00).
        await(() -> window.playTime >= today(4) && window.playTime < today(5));
    }

    @Test
    public void theCalendarMarksTheDaysWithRecordings() throws Exception {
        RemotePlayBackActivity activity = cloudPlayback(true, null, new long[] {today(3), today(5)});
        click(activity, R.id.tab_time_title);
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calendar_view);
        // the calendar keeps its marks as (year * 100 + month) * 100 + day
        Field marked = ExCalendarView.class.getDeclaredField("markedDays");
        // markedDays is private, so it is read through reflection.
        marked.setAccessible(true);
        Calendar day = Calendar.getInstance();
        // Calendar.MONTH is used as is, counting from 0, so year Y, month index M and day D give
        // Y*10000 + M*100 + D.
        int key = (day.get(Calendar.YEAR) * 100 + day.get(Calendar.MONTH)) * 100 + day.get(Calendar.DAY_OF_MONTH);
        // The marks arrive after a search, so await polls for them.
        await(() -> ((Set<?>) marked.get(calendar)).contains(key));
    }

    @Test
    public void speedSoundCaptureAndRecordActOnTheWindowPlaying() throws Exception {
        // No recordings are passed, so the recorder counts as always recording and playback starts
        // at once.
        RemotePlayBackActivity activity = lanPlayback("abcd1234");
        LocalPlayBackControl window = (LocalPlayBackControl) window(activity);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);

        click(activity, R.id.history_speed_btn);
        ViewGroup speeds = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's children follow PLAYBACK_SPEED index order, and DOUBLE is labelled "2X".
        speeds.getChildAt(PLAYBACK_SPEED.DOUBLE.index).performClick();
        assertEquals(PLAYBACK_SPEED.DOUBLE, window.getPlaySpeed());
        assertEquals("2X", ((TextView) activity.findViewById(R.id.history_speed_btn)).getText().toString());

        // the sound is the app's setting: off, then on again
        boolean sound = AppSettings.getInstance().enabled;
        click(activity, R.id.sound_btn);
        assertEquals(!sound, AppSettings.getInstance().enabled);
        click(activity, R.id.sound_btn);
        assertEquals(sound, AppSettings.getInstance().enabled);

        click(activity, R.id.playback_previously_btn);
        // Waits for the capture layout to appear after the capture button is pressed.
        await(() -> activity.findViewById(R.id.playback_capture_layout).getVisibility() == View.VISIBLE);

        click(activity, R.id.playback_video_btn);
        // Recording counts as started once recordPath is set and playback_video_start_btn is
        // visible; clicking that button must clear recordPath and bring back playback_video_btn.
        await(() -> window.recordPath != null && activity.findViewById(R.id.playback_video_start_btn).getVisibility() == View.VISIBLE);
        click(activity, R.id.playback_video_start_btn);
        assertNull(window.recordPath);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playback_video_btn).getVisibility());
    }

    @Test
    public void theQualityPlaysTheCamerasCustomStreamOrTheClearOne() throws Exception {
        RemotePlayBackActivity activity = cloudPlayback(true, null, new long[] {today(3), today(5)});
        PlayBackController window = (PlayBackController) window(activity);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        // Cloud playback starts at CLEAR quality.
        assertEquals(aPlayBackControl.PLAYBACK_QUALITY.CLEAR, window.quality);
        camera.cameraAbility = new CameraAbility();
        // Gives the camera custom stream parameters, so the menu's custom choice has a stream to
        // play.
        camera.cameraAbility.customStreamPara = new ConvertStreamPara(1, 1, 1);

        click(activity, R.id.playback_quality_btn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quality_custom).performClick();
        assertEquals(aPlayBackControl.PLAYBACK_QUALITY.CUSTOM, window.quality);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        assertEquals(activity.getString(R.string.playback_quality_custom), ((TextView) activity.findViewById(R.id.playback_quality_btn)).getText().toString());

        click(activity, R.id.playback_quality_btn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quality_clear).performClick();
        assertEquals(aPlayBackControl.PLAYBACK_QUALITY.CLEAR, window.quality);
        // Choosing clear also drops the camera's custom stream parameters.
        assertNull(camera.cameraAbility.customStreamPara);
        waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
    }

    @Test
    public void channelsPickedFromTheListPlayInMoreWindows() throws Exception {
        RemotePlayBackActivity activity = lanPlayback("abcd1234");
        waitFor(window(activity), PlayBackEnum.PLAYBACK_PLAYING_STATUS);

        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.titla_bar);
        // The last child on the title bar's right side opens the channel list.
        titleBar.rightLayout.getChildAt(titleBar.rightLayout.getChildCount() - 1).performClick();
        idle();
        // the recorder's row opens to its channels but 33, which plays already; a tap on 34 picks it
        ExpandableListView rows = ((PullToRefreshExpandableListView) activity.findViewById(R.id.cameralist_elv)).getRefreshableView();
        // Tapping the recorder's row expands it; Camera 01 (channel 33) is left out because it
        // already plays, so only Camera 02 appears.
        View device = rowNamed(rows, recorder.getName());
        rows.performItemClick(device, rows.getPositionForView(device), 0);
        await(() -> rowNamed(rows, "Camera 02") != null && rowNamed(rows, "Camera 01") == null);
        rowNamed(rows, "Camera 02").findViewById(R.id.select_cb).performClick();
        // The start button shows only once a channel is picked.
        await(() -> ((CheckBox) rowNamed(rows, "Camera 02").findViewById(R.id.select_cb)).isChecked()
                && activity.findViewById(R.id.start_preview_tv).isShown());
        click(activity, R.id.start_preview_tv);
        assertEquals(2, activity.screenControls.size());
        // The added channel gives two controls, and the frame switches to window mode 4.
        assertEquals(4, ((PlayBackFrameLayout) activity.findViewById(R.id.playback_frame_layout)).getWindowMode());
        for (aPlayBackControl window : activity.screenControls.values()) {
            waitFor(window, PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        }
        // opened again, the list holds no pick: both channels play already
        titleBar.rightLayout.getChildAt(titleBar.rightLayout.getChildCount() - 1).performClick();
        idle();
        // Reopened, the list offers no channel to pick, so the start button stays hidden; back
        // closes the list.
        assertFalse(activity.findViewById(R.id.start_preview_tv).isShown());
        activity.onBackPressed();

        // play all: both play already; pressed again, it pauses both
        click(activity, R.id.play_all_btn);
        // The 600 ms idle lets the first press settle before the second press, which must pause
        // both windows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(activity, R.id.play_all_btn);
        for (aPlayBackControl window : activity.screenControls.values()) {
            assertEquals(PlayBackEnum.PLAYBACK_PAUSE_STATUS, window.getPlayStatus());
        }
    }

    @Test
    public void anEncryptedCameraAsksForItsCodeAndPlaysWithTheKey() throws Exception {
        // The file key equals the device's verify code, so the screen asks for the code before it
        // can play.
        RemotePlayBackActivity activity = cloudPlayback(true, "abcd1234", new long[] {today(3), today(5)});
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The forgotten-password link starts the verify-code screen for a result, with
        // REQUEST_ENCRYPT_KEY as the request code.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.forget_pwd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RemotePlayBackActivity.REQUEST_ENCRYPT_KEY, started.requestCode);
        Activity code = open(started.intent);
        // The server records the "deviceOp" code sent to the account's email; once the screen has
        // the code, its resend link turns unclickable for the countdown.
        await(() -> state().lastCode(email, "deviceOp") != null);
        // the screen took the sent code: its resend link waits for the countdown
        await(() -> !code.findViewById(R.id.reget_verify_code_tv).isClickable());
        type(code, R.id.verify_code_et, state().lastCode(email, "deviceOp"));
        click(code, R.id.next_btn);
        await(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("abcd1234", shadowOf(code).getResultIntent().getStringExtra("encryptKey"));

        // The result is handed back by hand because the two activities were built separately; with
        // the key, the window must reach the playing state.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(code).getResultIntent());
        waitFor(window(activity), PlayBackEnum.PLAYBACK_PLAYING_STATUS);
    }

    @Test
    public void anOfflineCameraAndAWrongPasswordSaySo() throws Exception {
        // An offline cloud camera with no files.
        RemotePlayBackActivity offline = cloudPlayback(false, null);
        waitForMessage(offline, R.string.camera_not_online);

        RemotePlayBackActivity wrong = lanPlayback("wrong");
        // The recorder, reached with a wrong password, must show the device's password error.
        waitForMessage(wrong, R.string.kNetDvrErrorPasswordError);
    }
}
