/*
 * Robolectric tests of RootActivity, built on AccountTestSupport. Each test seeds local devices
 * with LanLivePlayTest and LocalDeviceManager and builds the activity. It then idles the main
 * looper so the current fragment's expandable list fills. Next it drives menu clicks, row clicks,
 * the back key or a made-up pull gesture. It checks the intents started, the fragment index or the
 * list's group count. Each test then tears the controller down.
 */
package com.elvoro.iVMS.ui.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.remoteplayback.RemotePlayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.LanLivePlayTest;
import unnamed.LocalDeviceManager;

/**
 * The legacy shell: its signature check closes it at once, as the launcher's does; behind it, its
 * menu shows the LAN channels for live view and playback and the devices for their edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest extends AccountTestSupport {

    /**
     * Idles first so the fragment's list is filled; the fragment's root view is taken to be the
     * ExpandableListView.
     */
    private static void clickFirst(RootActivity shell, boolean channel) {
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = (ExpandableListView) ((BaseFragment) shell.fragmentManager.currentFragment).getView();
        // flat positions: the pull-to-refresh header, the device, its channel
        list.expandGroup(0);
        // Once group 0 is open, flat position 1 is the device row and 2 its first channel; this
        // holds only with one device listed.
        list.performItemClick(null, channel ? 2 : 1, 0);
    }

    @Test
    public void shellClosesAtItsCheckAndItsMenuOpensChannelsAndDevices() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        LocalDevice device = LanLivePlayTest.recorder("abcd1234");
        device.addChannel(new LocalChannel(0, "Camera 01", 0, 33, true));
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));

        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity shell = controller.get();
        // The activity is already finishing right after setup, yet its views are still driven
        // below.
        assertTrue(shell.isFinishing());

        clickFirst(shell, true);
        // In live view, a channel row opens the multi-view screen.
        assertEquals(MultiLiveViewActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        shell.findViewById(R.id.menu_playback).performClick();
        clickFirst(shell, true);
        Intent playback = shadowOf(shell).getNextStartedActivity();
        assertEquals(RemotePlayBackActivity.class.getName(), playback.getComponent().getClassName());
        // 33 is the channel number given to the LocalChannel above; -1 would mean the extra is
        // missing.
        assertEquals(33, playback.getIntExtra(RemotePlayBackActivity.EXTRA_CHANNEL_NO, -1));

        // back from playback returns to live view
        shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back from the playback menu switches the current fragment index to live view.
        assertEquals(BaseFragment.FRAGMENT_LIVEVIEW, shell.fragmentManager.currentIndex);

        shell.findViewById(R.id.menu_other).performClick();
        clickFirst(shell, false);
        Intent edit = shadowOf(shell).getNextStartedActivity();
        assertEquals(AddDeiceHomeActivity.class.getName(), edit.getComponent().getClassName());
        // The device row of the "other" menu starts the edit screen with action 1; 0 would mean
        // the extra is missing.
        assertEquals(1, edit.getIntExtra("device_action_key", 0));
        controller.pause().stop().destroy();
    }

    /**
     * Makes a 600-pixel downward drag over one second on the list.
     */
    private static void pull(ExpandableListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // d steps 20, 40 … 600, so there are 30 moves; event time t+d and y 10+d make the finger
        // move one pixel per millisecond.
        for (int d = 20; d <= 600; d += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, 50, 10 + d, 0));
        }
        // The up event lands at y 610, the drag's end, one second after the down event.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 610, 0));
    }

    @Test
    public void pullingTheChannelListReadsTheDevicesAgainEachTime() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity shell = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = (ExpandableListView) ((BaseFragment) shell.fragmentManager.currentFragment).getView();

        // Each round adds one more device, pulls, and expects n groups, so the list must read the
        // store again on each pull.
        for (int n = 1; n <= 2; n++) {
            LocalDevice device = LanLivePlayTest.recorder("abcd1234");
            device.setName("Recorder " + n);
            // A different address each round: .64, then .65.
            device.address2 = "192.168.1." + (63 + n);
            assertTrue(LocalDeviceManager.getInstance().addDevice(device));
            pull(list);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(n, list.getExpandableListAdapter().getGroupCount());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheDeviceListTakesItOffTheScreen() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity shell = controller.get();

        shell.findViewById(R.id.menu_other).performClick();
        shell.findViewById(R.id.menu_liveview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once back in live view, no fragment tagged "other_fragment" is left in the manager.
        assertNull(shell.getSupportFragmentManager().findFragmentByTag("other_fragment"));
        controller.pause().stop().destroy();
    }
}
