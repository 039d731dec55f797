/*
 * Robolectric UI tests of favourite groups built from the channel picker, CameraFragmentActivity
 * with its ChannelListFragment. A group is created from the home list's header, then its name
 * dialog is confirmed. More channels are added later from FavoriteSettingActivity, which starts
 * the picker for a result and gets RESULT_OK back. Devices are written into the stub cloud state
 * and then read into the app through CameraMgtCtrl.refreshDevice, so the picker lists them. The
 * helpers find rows by id or name among the list children that are currently shown, and they look
 * up groups by name through FavoriteManager. Every test logs in as its own account before it
 * builds any screen.
 */
package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.mangedevice.FavoriteSettingActivity;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CloudState;
import unnamed.CameraListCtrl;
import unnamed.CloudRepository;
import unnamed.FavoriteGroup;
import unnamed.FavoriteManager;

/** Favourite groups made from the channels picked on the channel picker, and given more later. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteChannelPickTest extends AccountTestSupport {

    /** See FavoriteSettingTest: a ButterKnife click left untaken by an earlier test. */
    @Before
    public void clicksTaken() throws Exception {
        // The static field is reached by reflection and set with a null target, so the first
        // performClick in this test is not dropped as a debounced duplicate.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Picks every channel of the device on the channel picker and presses its button. */
    private static CameraFragmentActivity pick(Intent intent, DeviceInfoEx device) {
        // setup() takes the activity through create, start and resume. The presenter then selects
        // the device, which picks all of its channels, and the button confirms the pick. idle()
        // runs the work that the click posted.
        CameraFragmentActivity picker = Robolectric.buildActivity(CameraFragmentActivity.class, intent).setup().get();
        ChannelListFragment fragment = (ChannelListFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.camera_fragment_container);
        fragment.getPresenter().selectDevice(device);
        picker.findViewById(R.id.start_preview_tv).performClick();
        idle();
        return picker;
    }

    /** The first shown view of the list's rows with the id and, unless null, the text. */
    private static View shown(ListView list, int id, String text) {
        // Only children that are currently laid out are searched, so a row scrolled out of the
        // list is not found. When text is given, the view is cast to TextView to compare it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE
                    && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return view;
            }
        }
        return null;
    }

    /**
     * A missing group throws AssertionError with the group's name, so the test fails with a clear
     * message instead of a NullPointerException later.
     */
    private static FavoriteGroup named(String name) {
        for (FavoriteGroup group : FavoriteManager.getInstance().getFavorites()) {
            if (group.groupName.equals(name)) {
                return group;
            }
        }
        throw new AssertionError("no group " + name);
    }

    private static DeviceInfoEx addDevice(String owner, String name, int channels) throws Exception {
        CloudState.Device device = new CloudState.Device();
        // The serial wraps a fresh newId, so every call in a test gets a different device.
        device.serial = "F" + state().newId() + "00000";
        device.name = name;
        device.model = "DS-7604NI";
        device.type = "NVR";
        device.owner = owner;
        // Channels are numbered from 1 up to the requested count and named "Channel n". The tests
        // find rows by these names.
        for (int no = 1; no <= channels; no++) {
            CloudState.Camera camera = new CloudState.Camera();
            camera.channelNo = no;
            camera.name = "Channel " + no;
            device.cameras.add(camera);
        }
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
        // The device is put into the stub state under its lock, and is then read back through the
        // app, so the returned object is the one the app holds.
        return CameraMgtCtrl.refreshDevice(device.serial);
    }

    @Test
    public void groupIsMadeFromPickedChannelsAndGetsMore() throws Exception {
        CloudState.Account user = account("fav", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        DeviceInfoEx first = addDevice(user.userName, "Recorder", 2);
        // A unique group name lets named() find this test's group even when other groups already
        // exist.
        String name = "Porch" + state().newId();

        // the card list's favourites header opens the picker; the new group then shows its channels' covers
        CameraListActivity home = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.cameralist_lv)).getRefreshableView();
        // The favourites header's add view shows only after the list has been filled, so the test
        // polls for it before clicking.
        waitUntil(() -> shown(list, R.id.line_add_tv, null) != null);
        shown(list, R.id.line_add_tv, null).performClick();
        // The started intent must carry the create-favourite mode. This is the mode that makes the
        // picker ask for a group name.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelListFragmentPresent.ChannelListManagerEnum.CREATE_FAVORITE,
                create.getSerializableExtra("com.videogo.EXTRA_FAVORITE_MANAGER_MODE"));
        CameraFragmentActivity picker = pick(create, first);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.channel_favorite_nameedit)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(picker.isFinishing());
        // The name view's grandparent is taken as the group's row, and its grid must show one
        // cover per picked channel, here 2. This depends on how the row layout nests its views.
        waitUntil(() -> shown(list, R.id.item_name, name) != null
                && ((GridView) ((View) shown(list, R.id.item_name, name).getParent().getParent())
                        .findViewById(R.id.item_screen_gv)).getChildCount() == 2);
        FavoriteGroup group = named(name);
        // pick() selected both channels of the first device, so the group has 2 items. The first
        // of them names the device serial with item type 1.
        assertEquals(2, group.items.size());
        assertEquals(first.getDeviceSerial(), group.items.get(0).itemName);
        assertEquals(1, group.items.get(0).itemType);

        // more channels from another device, through the group's add button
        DeviceInfoEx second = addDevice(user.userName, "Recorder", 1);
        // The settings page is opened by favorite_id, the same id the group got on creation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteSettingActivity.class);
        intent.putExtra("favorite_id", group.favoriteId);
        FavoriteSettingActivity settings = Robolectric.buildActivity(FavoriteSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.add_chanel).performClick();
        idle();
        // The add button starts the picker for a result. The test runs the picker on that intent,
        // then delivers RESULT_OK back to the settings page by hand.
        Intent add = shadowOf(settings).getNextStartedActivityForResult().intent;
        picker = pick(add, second);
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(add, Activity.RESULT_OK, null);
        // The second device adds its one channel to the two already in the group, which gives 3 in
        // both the manager and the page's list.
        assertEquals(3, named(name).items.size());
        assertEquals(3, ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static boolean ticked(ListView list, String name) {
        // rowNamed returns null when no such row is shown, so this is called only after a wait has
        // already found the row.
        return ((CheckBox) rowNamed(list, name).findViewById(R.id.select_cb)).isChecked();
    }

    @Test
    public void pickedChannelShowsTicked() throws Exception {
        CloudState.Account user = account("favtick", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        DeviceInfoEx device = addDevice(user.userName, "Recorder", 2);
        // The picker is built without an intent here, unlike the create and add flows.
        CameraFragmentActivity picker = Robolectric.buildActivity(CameraFragmentActivity.class).setup().get();
        ExpandableListView rows = ((PullToRefreshExpandableListView) picker.findViewById(R.id.cameralist_elv)).getRefreshableView();
        waitUntil(() -> rowNamed(rows, "Recorder") != null);
        View recorder = rowNamed(rows, "Recorder");
        // A click on the device row expands it, and only then do its channel rows appear.
        rows.performItemClick(recorder, rows.getPositionForView(recorder), 0);
        waitUntil(() -> rowNamed(rows, "Channel 2") != null);

        // a tap on the channel's box ticks it and its device's box; a second tap clears both
        rowNamed(rows, "Channel 2").findViewById(R.id.select_cb).performClick();
        waitUntil(() -> ticked(rows, "Channel 2") && ticked(rows, "Recorder"));
        rowNamed(rows, "Channel 2").findViewById(R.id.select_cb).performClick();
        waitUntil(() -> !ticked(rows, "Channel 2") && !ticked(rows, "Recorder"));
    }

    @Test
    public void recorderWhoseChannelsFailedToLoadShowsTheRetryMark() throws Exception {
        CloudState.Account user = account("favfail", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        DeviceInfoEx device = addDevice(user.userName, "Attic", 2);
        // one of its two channels hidden, so the app holds one camera of it
        synchronized (state()) {
            // Hiding channel 2 and refreshing leaves the app holding one camera of the device's
            // two.
            state().devices.get(device.getDeviceSerial()).camera(2).hidden = true;
        }
        CameraMgtCtrl.refreshDevice(device.getDeviceSerial());
        // the session ran out: reading the recorder's channels again fails
        CloudRepository.getInstance().setSessionId("expired");
        try {
            // The failed read is expected. Catching it and moving on lets the picker show the
            // device in its failed state.
            CameraListCtrl.getDeviceCameraList(device);
            fail("the channels must not load");
        } catch (VideoGoNetSDKException expected) {
        }
        CameraFragmentActivity picker = Robolectric.buildActivity(CameraFragmentActivity.class).setup().get();
        ExpandableListView rows = ((PullToRefreshExpandableListView) picker.findViewById(R.id.cameralist_elv)).getRefreshableView();
        waitUntil(() -> rowNamed(rows, "Attic") != null);
        View recorder = rowNamed(rows, "Attic");
        // A device whose channels did not load offers no tick box. Instead it shows a mark that
        // leads to its settings page.
        assertEquals(View.GONE, recorder.findViewById(R.id.select_cb).getVisibility());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.right_mark).getVisibility());
        recorder.findViewById(R.id.right_mark).performClick();
        assertEquals(DeviceSettingActivity.class.getName(), nextScreen(picker).getComponent().getClassName());
    }

    @Test
    public void channelsAlreadyInTheGroupAreLeftOutOfAddChannel() throws Exception {
        CloudState.Account user = account("favmore", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        String name = "Gate" + state().newId();
        DeviceInfoEx device = addDevice(user.userName, name, 2);
        // The group starts with only the first channel of the device, taken as subList(0, 1).
        FavoriteManager.getInstance().createFavorite(name, device.getChannelInfos().subList(0, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteSettingActivity.class);
        intent.putExtra("favorite_id", named(name).favoriteId);
        FavoriteSettingActivity settings = Robolectric.buildActivity(FavoriteSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.add_chanel).performClick();
        idle();
        // The picker is built from the intent the settings page started for a result, so it runs
        // in add-channel mode for this group.
        CameraFragmentActivity picker = Robolectric.buildActivity(CameraFragmentActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ExpandableListView rows = ((PullToRefreshExpandableListView) picker.findViewById(R.id.cameralist_elv)).getRefreshableView();
        waitUntil(() -> rowNamed(rows, name) != null);
        View recorder = rowNamed(rows, name);
        rows.performItemClick(recorder, rows.getPositionForView(recorder), 0);
        waitUntil(() -> rowNamed(rows, "Channel 2") != null);
        // Channel 1 is already in the group, so it is left out of the rows. Channel 2 still shows
        // and can be ticked.
        assertEquals(null, rowNamed(rows, "Channel 1"));
        rowNamed(rows, "Channel 2").findViewById(R.id.select_cb).performClick();
        waitUntil(() -> ticked(rows, "Channel 2"));
    }
}
