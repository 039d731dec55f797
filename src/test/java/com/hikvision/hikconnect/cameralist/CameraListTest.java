package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import com.hikvision.hikconnect.share.ShareReceiveListActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CloudState;
import unnamed.DeviceManager2;

/** The home tab: the account's devices from the server, routing a tap, and received shares. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest extends AccountTestSupport {

    private CloudState.Account user;

    @Before
    public void loggedIn() throws Exception {
        DeviceManager2.getInstance().clearDeviceList(false);
        user = account("home", "Passw0rd!", "", "");
        loginAs(user.userName, "Passw0rd!");
    }

    private static CloudState.Device addDevice(String owner, String name) {
        CloudState.Device device = new CloudState.Device();
        device.serial = "C" + state().newId() + "00000";
        device.name = name;
        device.model = "DS-2CD2000";
        device.type = "IPC";
        device.owner = owner;
        CloudState.Camera camera = new CloudState.Camera();
        camera.channelNo = 1;
        camera.name = name;
        device.cameras.add(camera);
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
        return device;
    }

    /** Every text the views of a list's rows show. */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void homeTabShowsAllPagesOfTheAccountsDevices() throws Exception {
        // 12 devices are more than one page of the server's list (10)
        for (int i = 0; i < 12; i++) {
            addDevice(user.userName, "Camera " + i);
        }
        addDevice("someone-else", "Not mine");
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceManager2.getInstance().getDeviceList().size() == 12;
            }
        });
        idle();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.cameralist_lv)).getRefreshableView();
        List<String> texts = rowTexts(list);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.my_device)));
        assertTrue(texts.toString(), texts.contains("Camera 0"));
        assertTrue(texts.toString(), texts.contains("Camera 11"));
        assertTrue(texts.toString(), !texts.contains("Not mine"));
    }

    @Test
    public void tapOpensTheSettingsScreenOfTheDevicesKind() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardChannelFragmentPresent presenter = new CardChannelFragmentPresent(null, activity);
        DeviceInfoEx own = new DeviceInfoEx();
        own.setDeviceSerial("C100");
        own.deviceType = "IPC";
        presenter.openDeviceSetting(own);
        Intent next = nextScreen(activity);
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C100", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));

        DeviceInfoEx shared = new DeviceInfoEx();
        shared.setDeviceSerial("C200");
        shared.deviceType = "IPC";
        shared.setShared(true);
        presenter.openDeviceSetting(shared);
        assertEquals(ShareDeviceSettingActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void acceptingAReceivedShareAddsTheDevice() throws Exception {
        CloudState.Device device = addDevice("friend", "Friend's door");
        final CloudState.Share share = new CloudState.Share();
        share.id = state().newId();
        share.serial = device.serial;
        share.channelNo = 1;
        share.fromUser = "friend";
        share.toUser = user.userName;
        synchronized (state()) {
            state().shares.add(share);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShareReceiveListActivity.class);
        intent.putExtra("deviceSharePushInnerFlag", true);
        final ShareReceiveListActivity activity = Robolectric.buildActivity(ShareReceiveListActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.myPullRefreshListView)).getRefreshableView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(rowTexts(list).contains("Friend's door"));
        row.findViewById(R.id.accept).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (state()) {
                    return share.status == 1;
                }
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceManager2.getInstance().getDeviceBySerial(share.serial) != null;
            }
        });
    }
}
