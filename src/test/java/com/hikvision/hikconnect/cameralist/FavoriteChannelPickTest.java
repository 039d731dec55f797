package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.devicemgt.mangedevice.FavoriteSettingActivity;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;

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
import unnamed.FavoriteGroup;
import unnamed.FavoriteManager;

/** Favourite groups made from the channels picked on the channel picker, and given more later. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteChannelPickTest extends AccountTestSupport {

    /** See FavoriteSettingTest: a ButterKnife click left untaken by an earlier test. */
    @Before
    public void clicksTaken() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Picks every channel of the device on the channel picker and presses its button. */
    private static CameraFragmentActivity pick(Intent intent, DeviceInfoEx device) {
        CameraFragmentActivity picker = Robolectric.buildActivity(CameraFragmentActivity.class, intent).setup().get();
        ChannelListFragment fragment = (ChannelListFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.camera_fragment_container);
        fragment.getPresenter().selectDevice(device);
        picker.findViewById(R.id.start_preview_tv).performClick();
        idle();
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
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.channel_favorite_nameedit)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertTrue(picker.isFinishing());
        FavoriteGroup group = named(name);
        assertEquals(2, group.items.size());
        assertEquals(first.getDeviceSerial(), group.items.get(0).itemName);
        assertEquals(1, group.items.get(0).itemType);

        // more channels from another device, through the group's add button
        DeviceInfoEx second = addDevice(user.userName, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteSettingActivity.class);
        intent.putExtra("favorite_id", group.favoriteId);
        FavoriteSettingActivity settings = Robolectric.buildActivity(FavoriteSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.add_chanel).performClick();
        idle();
        Intent add = shadowOf(settings).getNextStartedActivityForResult().intent;
        picker = pick(add, second);
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(add, Activity.RESULT_OK, null);
        assertEquals(3, named(name).items.size());
        assertEquals(3, ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
