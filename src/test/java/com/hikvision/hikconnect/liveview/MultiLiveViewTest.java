package com.hikvision.hikconnect.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CameraListHelper;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.RealPlayUriRequest;
import unnamed.UriRequest;

/** Live view opened from a camera: its windows, window modes and what a window says when it cannot play. */
@RunWith(RobolectricTestRunner.class)
public class MultiLiveViewTest {

    private static CameraInfoEx camera(String serial, int channelNo, boolean online) {
        CameraInfoEx camera = new CameraInfoEx();
        camera.a(serial + channelNo);
        camera.c(serial);
        camera.setDeviceID(serial);
        camera.setChannelNo(channelNo);
        camera.setStatus(online ? 1 : 2);
        return camera;
    }

    private static MultiLiveViewActivity openFrom(String serial, int channelNo) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.openSingleLiveView(list, serial, channelNo);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MultiLiveViewActivity.class, intent).setup().get();
    }

    private static String windowText(MultiLiveViewActivity activity, int index) {
        FrameLayout window = (FrameLayout) ((ViewGroup) activity.findViewById(R.id.live_view_grid)).getChildAt(index);
        return ((TextView) window.getChildAt(1)).getText().toString();
    }

    @Test
    public void oneCameraOpensInOneWindowAndModesCycle() {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial("M10000001");
        device.setCloudInfo("M10000001", "Hall", "IPC", "V1", "", DeviceInfoEx.STATUS_ONLINE, 1, "", "IPC", "");
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(device));
        CameraManager.getInstance().addAddedCameraList(Arrays.asList(camera("M10000001", 1, false)));

        MultiLiveViewActivity activity = openFrom("M10000001", 1);
        assertEquals(1, activity.getWindowMode());
        assertEquals(1, ((GridLayout) activity.findViewById(R.id.live_view_grid)).getChildCount());
        assertEquals(activity.getString(R.string.camera_not_online), windowText(activity, 0));

        activity.findViewById(R.id.live_window_mode_btn).performClick();
        assertEquals(4, activity.getWindowMode());
        activity.findViewById(R.id.live_window_mode_btn).performClick();
        assertEquals(9, activity.getWindowMode());
    }

    @Test
    public void aLinkOpensItsCamerasOnceAllAreKnown() {
        CameraListHelper.getInstance().clearCacheData();
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial("M10000002");
        device.a(Arrays.asList(camera("M10000002", 2, true)));
        DeviceManager2.getInstance().setDeviceList(Collections.singletonList(device));

        UriRequest.handleUri(Uri.parse("HcForSiemens://ToRealPlay?s=M10000002_2,M10000003_1"));
        Activity empty = Robolectric.buildActivity(EmptyActivity.class).setup().destroy().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNotNull(UriRequest.findRequest(RealPlayUriRequest.class));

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
        MultiLiveViewActivity activity = openFrom("M19999999", 1);
        assertEquals(activity.getString(R.string.realplay_fail_device_not_exist), windowText(activity, 0));
    }

    @Test
    public void windowModeFitsTheChannels() {
        assertEquals(1, MultiLiveViewActivity.fittingMode(1));
        assertEquals(4, MultiLiveViewActivity.fittingMode(3));
        assertEquals(12, MultiLiveViewActivity.fittingMode(10));
        assertEquals(16, MultiLiveViewActivity.fittingMode(20));
    }

    @Test
    public void playFailuresSayWhatTheCodeMeans() {
        MultiLiveViewActivity activity = openFrom("M19999999", 1);
        CameraInfoEx shared = camera("M1", 1, true);
        shared.setShared(true);
        assertEquals(activity.getString(R.string.realplay_share_time_over), activity.playFailText(340454, null));
        assertEquals(activity.getString(R.string.remoteplayback_over_link), activity.playFailText(330005, null));
        assertEquals(activity.getString(R.string.realplay_no_permission), activity.playFailText(340411, camera("M1", 1, true)));
        assertEquals(activity.getString(R.string.realplay_share_no_permission), activity.playFailText(340411, shared));
        assertEquals(activity.getString(R.string.camera_not_online), activity.playFailText(260015, null));
        assertEquals(activity.getString(R.string.realplay_play_fail) + " (400041)", activity.playFailText(400041, null));
    }
}
