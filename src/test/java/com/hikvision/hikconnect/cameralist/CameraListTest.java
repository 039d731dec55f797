/*
 * UI tests of the home tab and the screens it leads to, driven by Robolectric against the stub
 * cloud. Two @Before methods reset static flags and singletons that earlier tests in the same
 * sandbox leave behind, then log a fresh account in. Each test seeds the cloud, builds an activity
 * and polls with waitUntil until the views show what the server holds, because loading finishes on
 * background threads and reaches the views through the main looper. The helpers rowTexts, row and
 * collect walk adapter views recursively, so assertions go by the texts a row shows and not by its
 * position.
 */
package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment.CardChannelFragmentPresent;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.ShareDeviceSettingActivity;
import com.hikvision.hikconnect.login.LoginAgainActivity;
import com.hikvision.hikconnect.login.VerifyHardwareSignatresActivity;
import com.hikvision.hikconnect.pre.entraceguard.EntraceGuardMainActivity;
import com.hikvision.hikconnect.share.ShareReceiveListActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CameraListHelper;
import unnamed.CloudRepository;
import unnamed.DeviceManager2;
import unnamed.LanLivePlayTest;
import unnamed.RefreshEvent;

/** The home tab: the account's devices from the server, routing a tap, and received shares. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest extends AccountTestSupport {

    /**
     * Set anew by loggedIn before every test.
     */
    private CloudState.Account user;

    /**
     * A ButterKnife click is taken only after the main looper ran the one before; a test that ended
     * right after such a click leaves that flag behind in the shared sandbox.
     */
    @Before
    public void clicksTaken() throws Exception {
        // The flag is a private static field, so reflection is the only way to reset it; setting
        // it to true lets this test's first click through.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * No devices of either kind from an earlier test (the LAN devices too, which would fill the
     * list), and the screen size that the launcher records, which sizes the cards.
     */
    @Before
    public void loggedIn() throws Exception {
        // Runs before the device list is cleared below, so both kinds of device are gone before
        // the login loads anything.
        LanLivePlayTest.freshDevicesAndStore(server);
        DeviceManager2.getInstance().clearDeviceList(false);
        DisplayMetrics screen = org.robolectric.RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Must be set before any activity is built, since the cards take their size from it when
        // they are laid out.
        AppSettings.getInstance().setScreenSize(screen.widthPixels, screen.heightPixels);
        user = account("home", "Passw0rd!", "", "");
        // Logs in through the account flow, so the home tab reads with a session the stub server
        // knows.
        loginAs(user.userName, "Passw0rd!");
    }

    /** Every text the views of a list's rows show. */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The count includes the pull-to-refresh header and footer, so their texts are collected
        // too. With a null convert view each row is inflated afresh, so rows scrolled off screen
        // count as well.
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    /** How many rows of its own the list's adapter has (without the pull-to-refresh header and footer). */
    private static int rows(ListView list) {
        // For example, an adapter count of 4 with one header and one footer gives 2 rows of
        // content.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of a list that shows the text. */
    private static View row(ListView list, String text) {
        // The first row that matches wins; when the same text shows on two rows, the earlier one
        // is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            if (texts.contains(text)) {
                return row;
            }
        }
        // Throwing rather than returning null makes a missing row fail right at the lookup.
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View view, List<String> texts) {
        // Buttons and edit fields are TextViews too, so their labels are collected; a view that is
        // neither kind adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void homeTabShowsAllPagesOfTheAccountsDevicesAndPullReadsThemAgain() throws Exception {
        // 12 devices are more than one page of the server's list (10)
        for (int i = 0; i < 12; i++) {
            addDevice(user.userName, "Camera " + i);
        }
        // Another account's device, which must never show on this user's list.
        addDevice("someone-else", "Not mine");
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.cameralist_lv)).getRefreshableView();
        // the rows follow the devices read once the events of the last page reach the main thread
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: the manager can hold all 12 devices before the adapter
                // has rebuilt its rows.
                return DeviceManager2.getInstance().getDeviceList().size() == 12 && rowTexts(list).contains("Camera 11");
            }
        });
        // Lets work still queued on the main looper run, so the texts below are read from a
        // settled list.
        idle();
        List<String> texts = rowTexts(list);
        // The "my device" group header is a row of the adapter too, so it is found among the
        // texts.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.my_device)));
        assertTrue(texts.toString(), texts.contains("Camera 0"));
        assertTrue(texts.toString(), texts.contains("Camera 11"));
        assertTrue(texts.toString(), !texts.contains("Not mine"));

        // pulling the list down reads it again
        addDevice(user.userName, "Camera 12");
        ((PullToRefreshListView) activity.findViewById(R.id.cameralist_lv)).setRefreshing(true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(list).contains("Camera 12");
            }
        });
    }

    /** A pull up with nothing more to read ends; a device added afterwards comes with the refresh adding asks for. */
    @Test
    public void pullUpEndsAndADeviceAddedLaterShows() throws Exception {
        addDevice(user.userName, "Porch");
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.cameralist_lv);
        // Waits for a fully loaded list, no refresh in progress and the row drawn, so the gesture
        // below starts from an idle list.
        waitUntil(() -> DeviceManager2.getInstance().getDeviceList().size() == 1
                && CameraListHelper.getInstance().isFullyLoaded() && !pull.isRefreshing()
                && rowTexts(pull.getRefreshableView()).contains("Porch"));
        // the header, closed after the first read, leaves no empty band above the rows
        ListView list = pull.getRefreshableView();
        // Row 0 is the pull-to-refresh header; a height of 0 means it has closed after the first
        // read.
        waitUntil(() -> list.getChildAt(0).getHeight() == 0);
        // a pull up starts at the end of the list
        list.scrollListBy(list.getHeight());
        idle();
        long t = SystemClock.uptimeMillis();
        // Starts 10 pixels above the bottom; the loop then moves up 20 pixels per step, 30 moves
        // for 600 pixels in all, and lifts at 1000 ms. All events share the same down time t.
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int d = 20; d <= 600; d += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, 50, y - d, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, y - 600, 0));
        // Checked right after the lift: the gesture started a load, which ends on its own because
        // there is nothing more to read.
        assertTrue(pull.isRefreshing());
        waitUntil(() -> !pull.isRefreshing());

        addDevice(user.userName, "Garden");
        // Posting the same event that adding a device asks for makes the list read again, which
        // brings the new device in.
        EventBus.getDefault().post(new RefreshEvent());
        waitUntil(() -> rowTexts(pull.getRefreshableView()).contains("Garden"));
    }

    /** A door station's card shows its door closed; its open-door button opens the door, which a refresh shows. */
    @Test
    public void doorStationCardShowsTheDoorAndOpensIt() throws Exception {
        // Only the type tells a door station from other devices here; it is set on the cloud
        // record before the activity reads it.
        addDevice(user.userName, "Entrance").type = "DS-K";
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.cameralist_lv);
        String closed = activity.getString(R.string.acs_door_state_close);
        waitUntil(() -> rowTexts(pull.getRefreshableView()).contains(closed));
        // The door button opens a dialog, and the click on its first list item confirms the
        // action.
        row(pull.getRefreshableView(), closed).findViewById(R.id.door_operate_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        String done = activity.getString(R.string.door_operate_success);
        waitUntil(() -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The card shows the door state the server reports, so only a new read shows it open after
        // the success toast.
        pull.setRefreshing(true);
        String open = activity.getString(R.string.acs_door_state_open);
        waitUntil(() -> rowTexts(pull.getRefreshableView()).contains(open));
    }

    /** In the list view a door station's row shows its door mark, whose tap opens the station's entrance guard screen, as its card does. */
    @Test
    public void doorStationRowsDoorMarkOpensTheEntranceGuard() throws Exception {
        CloudState.Device station = addDevice(user.userName, "Entrance");
        station.type = "DS-K";
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        // Switches the home tab from cards to the expandable list, whose rows are checked below.
        click(activity, R.id.camera_mode_iv);
        ListView list = ((PullToRefreshExpandableListView) activity.findViewById(R.id.cameralist_elv)).getRefreshableView();
        // The row can be drawn before the door mark shows, so the wait also needs the mark visible
        // before it is tapped.
        waitUntil(() -> rowTexts(list).contains("Entrance") && row(list, "Entrance").findViewById(R.id.status_tv).getVisibility() == View.VISIBLE);
        row(list, "Entrance").findViewById(R.id.status_tv).performClick();
        Intent next = nextScreen(activity);
        assertEquals(EntraceGuardMainActivity.class.getName(), next.getComponent().getClassName());
        // The entrance guard screen receives the station's serial under the same extra key the
        // settings screens use.
        assertEquals(station.serial, next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
    }

    @Test
    public void tapOpensTheSettingsScreenOfTheDevicesKind() throws Exception {
        // A bare Activity is enough: the presenter gets a null view and only uses the activity to
        // start the next screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardChannelFragmentPresent presenter = new CardChannelFragmentPresent(null, activity);
        DeviceInfoEx own = new DeviceInfoEx();
        own.setDeviceSerial("C100");
        own.deviceType = "IPC";
        // An own device opens the device settings screen with its serial as extra.
        presenter.openDeviceSetting(own);
        Intent next = nextScreen(activity);
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C100", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));

        DeviceInfoEx shared = new DeviceInfoEx();
        shared.setDeviceSerial("C200");
        shared.deviceType = "IPC";
        shared.setShared(true);
        // The same device type with the shared flag set routes to the share settings screen
        // instead.
        presenter.openDeviceSetting(shared);
        assertEquals(ShareDeviceSettingActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    /**
     * Leaves the status at its default, so the share waits for the user's answer, unlike the
     * accepted share in CameraListLoadTest.
     */
    private static CloudState.Share share(CloudState.Device device, String toUser) {
        CloudState.Share share = new CloudState.Share();
        share.id = state().newId();
        share.serial = device.serial;
        share.channelNo = 1;
        share.fromUser = "friend";
        share.toUser = toUser;
        synchronized (state()) {
            state().shares.add(share);
        }
        return share;
    }

    @Test
    public void receivedSharesAreAcceptedOrRejected() throws Exception {
        final CloudState.Share accepted = share(addDevice("friend", "Friend's door"), user.userName);
        final CloudState.Share rejected = share(addDevice("friend", "Friend's yard"), user.userName);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShareReceiveListActivity.class);
        intent.putExtra("deviceSharePushInnerFlag", true);
        final ShareReceiveListActivity activity = Robolectric.buildActivity(ShareReceiveListActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.myPullRefreshListView)).getRefreshableView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts only content rows, so 2 means both pending shares are listed.
                return rows(list) == 2;
            }
        });
        row(list, "Friend's door").findViewById(R.id.accept).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both are needed: accepting brings the device into the manager, and separately
                // removes the share's row.
                return DeviceManager2.getInstance().getDeviceBySerial(accepted.serial) != null
                        && rows(list) == 1;
            }
        });
        // Accepting sets status 1 on the server's share; rejecting below sets 2.
        assertEquals(1, accepted.status);
        row(list, "Friend's yard").findViewById(R.id.reject).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 0;
            }
        });
        assertEquals(2, rejected.status);
        // A rejected share never brings its device into the client.
        assertNull(DeviceManager2.getInstance().getDeviceBySerial(rejected.serial));
    }

    @Test
    public void listErrorsLeadToHardwareVerificationOrLoginAgain() throws Exception {
        // a phone the account has not verified (106002)
        user.terminalBind = true;
        CloudRepository.getInstance().setSessionId(state().openSession(user, "unverified-phone").id);
        ActivityController<CameraListActivity> home = Robolectric.buildActivity(CameraListActivity.class).setup();
        CameraListActivity activity = home.get();
        // The failed list read sends the user straight to hardware verification.
        assertEquals(VerifyHardwareSignatresActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        // back with nothing loaded: the failure layout, whose Retry reads the list again
        home.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.get_device_fail_layout).getVisibility());
        // Clearing the flag lets the retry's read succeed, and the new device proves the list was
        // read again.
        user.terminalBind = false;
        addDevice(user.userName, "Hall");
        click(activity, R.id.retry_btn);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.cameralist_lv)).getRefreshableView();
        waitUntil(() -> DeviceManager2.getInstance().getDeviceList().size() == 1 && rowTexts(list).contains("Hall"));

        // a session the server no longer knows, and no stored password (99997)
        AppSettings.getInstance().userName = user.userName;
        CloudRepository.getInstance().setSessionId("expired");
        activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        assertEquals(LoginAgainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void lostNetworkBarOpensTheNetworkErrorPage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the home tab sees itself offline as soon as it is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        View bar = activity.findViewById(R.id.extraHead);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        NetWorkErrorActivity page = open(nextScreen(activity));
        // Closing the network error page finishes it.
        page.findViewById(com.elvoro.did.R.id.close_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
