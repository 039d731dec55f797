/*
 * Checks the multi-window live view opened from a cloud camera, a LAN recorder or an incoming
 * link. Cloud tests build an account and a device with cameras 1 to n. They start the live view
 * through the app's own open call, replaying the captured intent so the real extras are used. They
 * then fire surfaceCreated on each window's callbacks, because playing needs a created surface.
 * The tests drive toolbar buttons, the PTZ panel and the more menu. They read back player status,
 * window mode, device PTZ state from DeviceTable and button colours. LAN tests register a recorder
 * with numbered channels and expect LocalLiveView players instead of RealPlayManager.
 */
package com.hikvision.hikconnect.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.liveview.ui.LivePlayPtzFragment;
import com.hikvision.hikconnect.login.LoadingActivity;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.PtzControlCircle;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.realplay.RealPlayerHelperTest;
import com.videogo.util.WINDOW_MODE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.devices.DeviceTable;
import stubs.server.CloudState;
import unnamed.CameraListHelper;
import unnamed.CameraManager;
import unnamed.DeviceConfig;
import unnamed.DeviceManager2;
import unnamed.FavoriteManager;
import unnamed.LanLivePlayTest;
import unnamed.LocalDeviceManager;
import unnamed.LocalLiveView;
import unnamed.RealPlayManager;
import unnamed.RealPlayUriRequest;
import unnamed.UriRequest;

/** Live view opened from a camera or a LAN recorder: its window plays under the presenter's toolbar, whose controls show their state, and turns from the PTZ panel; a link from outside opens it. */
@RunWith(RobolectricTestRunner.class)
public class MultiLiveViewTest extends AccountTestSupport {

    /**
     * Status 1 marks the camera online and 2 offline. The single-letter calls are given serial
     * plus channel number (serial M1, channel 2 gives "M12") and the serial as they stand.
     */
    private static CameraInfoEx camera(String serial, int channelNo, boolean online) {
        CameraInfoEx camera = new CameraInfoEx();
        camera.a(serial + channelNo);
        camera.c(serial);
        camera.setDeviceID(serial);
        camera.setChannelNo(channelNo);
        camera.setStatus(online ? 1 : 2);
        return camera;
    }

    /**
     * A plain activity calls openSingleLiveView, and the intent it started is replayed into a real
     * MultiLiveViewActivity, so the test sees the extras the app itself builds.
     */
    private static MultiLiveViewActivity openFrom(String serial, int channelNo) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.openSingleLiveView(list, serial, channelNo);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MultiLiveViewActivity.class, intent).setup().get();
    }

    /** A cloud device of a new account with its cameras 1 to n, which the stream stand-in plays; its serial. */
    private static String cloudDevice(int cameras) throws Exception {
        CloudState.Account user = account("mlv", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        // A fresh id keeps each test's serial distinct; an id of 7 gives "M70000001".
        String serial = "M" + state().newId() + "0000001";
        RealPlayerHelperTest.streams(serial, "10.0.0.9");
        RealPlayerHelperTest.cloudCamera(user.userName, serial);
        DeviceInfoEx device = RealPlayerHelperTest.deviceInfo(serial);
        device.setCasIp("127.0.0.1");
        device.setCasPort(6500);
        // The device list is replaced by this one device, and the cameras added below carry the
        // same serial.
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(device));
        List<CameraInfoEx> list = new ArrayList<>();
        // Channels run from 1 to cameras inclusive, all online; cameras = 2 gives channels 1 and
        // 2.
        for (int no = 1; no <= cameras; no++) {
            list.add(camera(serial, no, true));
        }
        CameraManager.getInstance().addAddedCameraList(list);
        return serial;
    }

    /** The window's surface is shown, as the system shows it (Robolectric's holder has none). */
    private static void show(LiveViewFrameLayout frame, int window) {
        // Each registered callback is told the surface now exists, as the system would when
        // showing the view; the tests do this before waiting for PLAYING.
        SurfaceHolder shown = new RealPlayerHelperTest.ShownHolder();
        // getChildAt(window) picks that window's container in the frame, and the fake holder of
        // its SurfaceView keeps the callbacks the view registered.
        for (SurfaceHolder.Callback callback : shadowOf(((ScreenItemContainer) frame.getChildAt(window)).getmSurfaceView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shown);
        }
    }

    @Test
    public void aCloudCameraPlaysInItsWindowAndTheToolbarStopsIt() throws Exception {
        String serial = cloudDevice(1);

        MultiLiveViewActivity activity = openFrom(serial, 1);
        LiveViewFrameLayout frame = (LiveViewFrameLayout) activity.findViewById(R.id.liveview_frame_layout);
        // One camera opens in single-window mode.
        assertEquals(WINDOW_MODE.MODE_ONE, frame.getWindowMode());
        // A cloud camera is played by a RealPlayManager; the LAN tests get a LocalLiveView
        // instead.
        final RealPlayManager window = (RealPlayManager) activity.presenter.currentPlayer;
        SurfaceHolder shown = new RealPlayerHelperTest.ShownHolder();
        for (SurfaceHolder.Callback callback : shadowOf(frame.getCurrentContainer().getmSurfaceView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shown);
        }
        waitUntil(() -> window.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING);

        // held up on the PTZ panel's wheel, the camera turns up until let go
        activity.findViewById(R.id.live_ptz_btn).performClick();
        idle();
        LivePlayPtzFragment panel = (LivePlayPtzFragment) activity.getSupportFragmentManager().findFragmentById(R.id.multirealplay_expand_ly);
        PtzControlCircle wheel = panel.ptzControlCircle;
        DeviceTable.Ptz ptz = DeviceTable.bySerial(serial).ptz(1);
        // above the centre, within the handle (80dp wide)
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f - 25 * wheel.getResources().getDisplayMetrics().density;
        // Example: on a 300 by 300 wheel at density 2, the touch lands at x 150, y 150 − 50 = 100,
        // straight above the centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // DeviceTable records the direction the device was told to move; ACTION_UP must bring it
        // back to null.
        waitUntil(() -> "UP".equals(ptz.moving));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> ptz.moving == null);
        // the panel's close button, beside auto scan
        ((ViewGroup) panel.mPtzAuto.getParent()).getChildAt(1).performClick();
        idle();

        // The enlarge button sets the current window's scale to exactly 2.0, compared with zero
        // tolerance.
        activity.findViewById(R.id.live_enlarge_btn).performClick();
        assertEquals(2.0f, window.getScale(), 0f);
        idle();

        // each toolbar button shows its word, and its colour tells its state: playing, then stopped
        ImageButton play = (ImageButton) activity.findViewById(R.id.live_play_btn);
        assertNotNull(play.getDrawable());
        // color() reads the background's current state drawable, so this is the colour shown while
        // playing.
        assertEquals(activity.getColor(R.color.live_selected), color(play));
        play.performClick();
        // Stopping takes effect at once, so no wait is needed; the button colour only updates
        // after idle().
        assertEquals(LiveViewEnum.LIVEVIEW_STOP, window.getStatus());
        idle();
        assertNotEquals(activity.getColor(R.color.live_selected), color(play));
        // Four-window mode is chosen and its own button takes the selected colour.
        activity.findViewById(R.id.window_mode_four).performClick();
        assertEquals(WINDOW_MODE.MODE_FOUR, frame.getWindowMode());
        assertEquals(activity.getColor(R.color.live_selected), color(activity.findViewById(R.id.window_mode_four)));
    }

    @Test
    public void theAutoScanOfACloudCameraStopsAtTheNextTap() throws Exception {
        String serial = cloudDevice(1);
        MultiLiveViewActivity activity = openFrom(serial, 1);
        show((LiveViewFrameLayout) activity.findViewById(R.id.liveview_frame_layout), 0);
        waitUntil(() -> activity.presenter.currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING);
        activity.findViewById(R.id.live_ptz_btn).performClick();
        idle();
        LivePlayPtzFragment panel = (LivePlayPtzFragment) activity.getSupportFragmentManager().findFragmentById(R.id.multirealplay_expand_ly);
        DeviceTable.Ptz ptz = DeviceTable.bySerial(serial).ptz(1);

        // The first tap starts auto scan, so the device reports movement and the button is
        // selected; the second tap must clear both.
        panel.mPtzAuto.performClick();
        waitUntil(() -> ptz.moving != null && panel.mPtzAuto.isSelected());
        panel.mPtzAuto.performClick();
        waitUntil(() -> ptz.moving == null && !panel.mPtzAuto.isSelected());
    }

    @Test
    public void playAllPlaysEveryWindowAgainOneStoppedFromTheToolbarToo() throws Exception {
        String serial = cloudDevice(2);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Both channels of the device open together, one per window.
        CameraListUtils.openMultiLiveView(list, Arrays.<DeviceConfig>asList(CameraManager.getInstance().getCameraByChannel(serial, 1),
                CameraManager.getInstance().getCameraByChannel(serial, 2)));
        MultiLiveViewActivity activity = open(shadowOf(list).getNextStartedActivity());
        LiveViewFrameLayout frame = (LiveViewFrameLayout) activity.findViewById(R.id.liveview_frame_layout);
        show(frame, 0);
        show(frame, 1);
        waitUntil(() -> activity.players.get(0).getStatus() == LiveViewEnum.LIVEVIEW_PLAYING
                && activity.players.get(1).getStatus() == LiveViewEnum.LIVEVIEW_PLAYING);

        // the toolbar stops the selected window, play all the other, and play all again plays both
        click(activity, R.id.live_play_btn);
        click(activity, R.id.live_play_all_btn);
        // Only window 1 is still playing when play all is tapped, and play all stops it.
        waitUntil(() -> activity.players.get(1).getStatus() == LiveViewEnum.LIVEVIEW_STOP);
        // The second play all starts both windows again; their surfaces are shown afresh before
        // the wait, as on first open.
        click(activity, R.id.live_play_all_btn);
        show(frame, 0);
        show(frame, 1);
        waitUntil(() -> activity.players.get(0).getStatus() == LiveViewEnum.LIVEVIEW_PLAYING
                && activity.players.get(1).getStatus() == LiveViewEnum.LIVEVIEW_PLAYING);
    }

    private static int color(View control) {
        // getCurrent resolves a state-list background to the drawable for the present state; a
        // background that is not a plain colour would throw ClassCastException here.
        return ((ColorDrawable) control.getBackground().getCurrent()).getColor();
    }

    /** The LAN recorder of lan-devices.json with the given device channels, in live view. */
    private static MultiLiveViewActivity openRecorder(LocalDevice recorder, int... deviceChannels) throws Exception {
        // Channels are numbered from 1 and named "Camera 01", "Camera 02", and so on; arguments 33
        // and 34 map channel 1 to device channel 33 and channel 2 to 34.
        for (int i = 0; i < deviceChannels.length; i++) {
            recorder.addChannel(new LocalChannel(i + 1, "Camera 0" + (i + 1), 0, deviceChannels[i], true));
        }
        // The recorder must be stored before opening, since openDeviceLiveView is handed the
        // stored device.
        assertTrue(LocalDeviceManager.getInstance().addDevice(recorder));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.openDeviceLiveView(list, recorder);
        return open(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aLanRecorderOpensItsChannelAndTheAlarmButtonItsOutputs() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        LocalDevice recorder = LanLivePlayTest.recorder("abcd1234");
        MultiLiveViewActivity activity = openRecorder(recorder, 33);
        // A LAN channel is played by LocalLiveView.
        assertTrue(activity.presenter.currentPlayer instanceof LocalLiveView);

        activity.findViewById(R.id.live_alarm_btn).performClick();
        // The alarm button opens the output screen for this recorder, passed by its database id;
        // the default of -1 makes a missing extra fail the check.
        Intent outputs = nextScreen(activity);
        assertEquals(AlarmOutputActivity.class.getName(), outputs.getComponent().getClassName());
        assertEquals(recorder.getId(), outputs.getLongExtra("device_db_id", -1));
    }

    @Test
    public void theMoreMenuOpensAFavouriteGroupInTheWindows() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        LocalDevice recorder = LanLivePlayTest.recorder("abcd1234");
        MultiLiveViewActivity activity = openRecorder(recorder, 33, 34);
        LiveViewFrameLayout frame = (LiveViewFrameLayout) activity.findViewById(R.id.liveview_frame_layout);
        // Two channels open in four-window mode.
        assertEquals(WINDOW_MODE.MODE_FOUR, frame.getWindowMode());
        // The group holds only the channel with type 0 and id 34, so opening it must show that
        // channel alone.
        FavoriteManager.getInstance().createFavorite("Gate", Collections.<DeviceConfig>singletonList(recorder.getChannelByTypeAndId(0, 34)));

        activity.findViewById(R.id.live_more_tv).performClick();
        // playback, settings, favourites, instructions
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.live_more_gridview)).performItemClick(null, 2, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_list)).performItemClick(null, 0, 0);
        // Picking the group switches to one window showing device channel 34.
        assertEquals(WINDOW_MODE.MODE_ONE, frame.getWindowMode());
        assertEquals(34, ((LocalLiveView) activity.presenter.currentPlayer).getLocalChannel().getIndex());
    }

    @Test
    public void aLinkOpensItsCamerasOnceAllAreKnown() {
        // The camera cache is cleared, so only the device set below is known.
        CameraListHelper.getInstance().clearCacheData();
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial("M10000002");
        // Only camera 2 of M10000002 exists; the link's second camera, on M10000003, is unknown.
        device.a(Arrays.asList(camera("M10000002", 2, true)));
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(device));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("HcForSiemens://ToRealPlay?s=M10000002_2,M10000003_1"));
        assertEquals(LoadingActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The link names one unknown camera, so nothing starts when EmptyActivity runs through
        // setup and destroy, and the request stays pending.
        UriRequest.handleUri(link.getData());
        Activity empty = Robolectric.buildActivity(EmptyActivity.class).setup().destroy().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNotNull(UriRequest.findRequest(RealPlayUriRequest.class));

        // A link with only the known camera is served: live view starts with that one channel and
        // the pending request is removed.
        UriRequest.handleUri(Uri.parse("HcForSiemens://ToRealPlay?s=M10000002_2"));
        empty = Robolectric.buildActivity(EmptyActivity.class).setup().destroy().get();
        Intent live = shadowOf(empty).getNextStartedActivity();
        assertEquals(MultiLiveViewActivity.class.getName(), live.getComponent().getClassName());
        BaseDmInfo channel = (BaseDmInfo) live.getParcelableArrayListExtra("live_view_datas").get(0);
        assertEquals("M10000002", channel.mDeviceId);
        assertEquals(2, channel.mChannelNo);
        assertNull(UriRequest.findRequest(RealPlayUriRequest.class));
    }

    @Test
    public void anUnknownCameraSaysItDoesNotExist() {
        // An unknown serial creates no player, and the window shows the device-missing text.
        MultiLiveViewActivity activity = openFrom("M19999999", 1);
        ScreenItemContainer window = ((LiveViewFrameLayout) activity.findViewById(R.id.liveview_frame_layout)).getCurrentContainer();
        assertNull(activity.presenter.currentPlayer);
        assertEquals(activity.getString(R.string.realplay_fail_device_not_exist), window.getmPlayFailureTv().getText().toString());
    }
}
