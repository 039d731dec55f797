package com.hikvision.hikconnect.devicemgt.mangedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elvoro.iVMS.database.bean.DBFavorite;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.cameralist.CameraFragmentActivity;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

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
import unnamed.DatabaseManager;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.FavoriteManager;

/** Favourite groups (local database): made from picked channels, given more, renamed, emptied, deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSettingTest extends AccountTestSupport {

    /**
     * A ButterKnife click is taken only after the main looper ran the one before; a test that ended
     * right after such a click leaves that flag behind in the shared sandbox.
     */
    @Before
    public void clicksTaken() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static FavoriteSettingActivity open(long favoriteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteSettingActivity.class);
        intent.putExtra("favorite_id", favoriteId);
        FavoriteSettingActivity activity = Robolectric.buildActivity(FavoriteSettingActivity.class, intent).setup().get();
        layOut((RecyclerView) activity.findViewById(R.id.recycler_view));
        return activity;
    }

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** The button the screen added on the right of its title bar. */
    private static View rightButton(TitleBar titleBar) {
        return titleBar.rightLayout.getChildAt(titleBar.rightLayout.getChildCount() - 1);
    }

    /** Confirms the dialog the last click opened. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        idle();
    }

    /** Picks every channel of the device on the channel picker and presses its button. */
    private static CameraFragmentActivity pick(Intent intent, DeviceInfoEx device) {
        CameraFragmentActivity picker = Robolectric.buildActivity(CameraFragmentActivity.class, intent).setup().get();
        ChannelListFragment fragment = (ChannelListFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.camera_fragment_container);
        fragment.getPresenter().selectDevice(device);
        picker.findViewById(R.id.start_preview_tv).performClick();
        return picker;
    }

    private static FavoriteGroup named(String name) {
        for (FavoriteGroup group : FavoriteManager.getInstance().getFavorites()) {
            if (group.groupName.equals(name)) {
                return group;
            }
        }
        throw new AssertionError("no group " + name);
    }

    private static DeviceInfoEx addDevice(String owner, int channels) throws Exception {
        CloudState.Device device = new CloudState.Device();
        device.serial = "F" + state().newId() + "00000";
        device.name = "Recorder";
        device.model = "DS-7604NI";
        device.type = "NVR";
        device.owner = owner;
        for (int no = 1; no <= channels; no++) {
            CloudState.Camera camera = new CloudState.Camera();
            camera.channelNo = no;
            camera.name = "Channel " + no;
            device.cameras.add(camera);
        }
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
        return CameraMgtCtrl.refreshDevice(device.serial);
    }

    @Test
    public void groupIsMadeFromPickedChannelsAndGetsMore() throws Exception {
        CloudState.Account user = account("fav", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
        DeviceInfoEx first = addDevice(user.userName, 2);
        String name = "Porch" + state().newId();

        Intent create = new Intent(RuntimeEnvironment.getApplication(), CameraFragmentActivity.class);
        create.putExtra("com.videogo.EXTRA_FAVORITE_MANAGER_MODE", ChannelListFragmentPresent.ChannelListManagerEnum.CREATE_FAVORITE);
        CameraFragmentActivity picker = pick(create, first);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.channel_favorite_nameedit)).setText(name);
        confirm();
        assertTrue(picker.isFinishing());
        FavoriteGroup group = named(name);
        assertEquals(2, group.items.size());
        assertEquals(first.getDeviceSerial(), group.items.get(0).itemName);
        assertEquals(1, group.items.get(0).itemType);

        // more channels from another device, through the group's add button
        DeviceInfoEx second = addDevice(user.userName, 1);
        FavoriteSettingActivity settings = open(group.favoriteId);
        settings.findViewById(R.id.add_chanel).performClick();
        Intent add = shadowOf(settings).getNextStartedActivityForResult().intent;
        picker = pick(add, second);
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(add, Activity.RESULT_OK, null);
        assertEquals(3, named(name).items.size());
        assertEquals(3, ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void groupIsRenamedLosesAChannelAndIsDeleted() {
        FavoriteGroup group = new FavoriteGroup("Front" + System.nanoTime());
        group.addItem(new FavoriteItem(-1, "C100", 1, -1, 35, 1));
        group.addItem(new FavoriteItem(-1, "C100", 1, -1, 35, 2));
        assertTrue(FavoriteManager.getInstance().saveFavorite(group));
        long id = group.favoriteId;

        FavoriteSettingActivity activity = open(id);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.favorite_item_delete).performClick();
        confirm();
        assertEquals(1, FavoriteManager.getInstance().getFavoriteById(id).items.size());
        assertEquals(1, FavoriteManager.getInstance().getFavoriteById(id).items.get(0).channelNo);
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.favorite_edt)).setText("Garden");
        rightButton((TitleBar) activity.findViewById(com.elvoro.did.R.id.title_bar)).performClick();
        assertEquals("Garden", FavoriteManager.getInstance().getFavoriteById(id).groupName);
        boolean stored = false;
        for (DBFavorite row : DatabaseManager.getInstance().queryFavorites()) {
            stored |= row.id == id && "Garden".equals(row.name);
        }
        assertTrue(stored);

        activity = open(id);
        activity.findViewById(R.id.delete).performClick();
        confirm();
        assertNull(FavoriteManager.getInstance().getFavoriteById(id));
        assertTrue(activity.isFinishing());
    }
}
