/*
 * Checks the sound-collection row of the device settings page under Robolectric by driving
 * SoundCollectHolder through a host written in the test. That host records each dispatched event
 * code in order and returns one shared DeviceInfoEx. setUp marks that device as supporting the
 * audio switch and online, then inflates the settings layout and keeps only the sound row. Each
 * test builds a holder and calls refresh. It may then set state and switchStatusList directly
 * before refreshViewByState, and finally reads the event list and view visibilities.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionEvent;
import unnamed.DeviceInfo2;
import unnamed.DeviceItemHost;

@RunWith(RobolectricTestRunner.class)
public class SoundCollectHolderTest {

    /**
     * Event codes the holder dispatched, oldest first; tests compare the whole list or read its
     * last entry.
     */
    private final List<Integer> events = new ArrayList<Integer>();
    private final DeviceInfoEx device = new DeviceInfoEx();
    private View row;

    /**
     * Only dispatchEvent and getDeviceInfo carry data here; the activity and time zone are null,
     * so the tested paths run with both null.
     */
    private final DeviceItemHost host = new DeviceItemHost() {
        @Override
        public void dispatchEvent(ActionEvent actionEvent, DeviceInfo2 item) {
            events.add(actionEvent.code);
        }

        @Override
        public DeviceInfoEx getDeviceInfo() {
            return device;
        }

        @Override
        public BaseActivity getActivity() {
            return null;
        }

        @Override
        public TimeZoneData getTimeZoneData() {
            return null;
        }
    };

    @Before
    public void setUp() {
        // Set before every holder is built; offlineDeviceHidesTheRow later overrides the status to
        // 0 before constructing its holder.
        device.setSupportExt("{\"support_audio_onoff\":1}");
        device.setOnlineStatus(1);
        // Inflated without a parent and narrowed to sound_collection_layout, so every findViewById
        // on row searches that subtree only.
        row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.device_setting_page, null)
                .findViewById(R.id.sound_collection_layout);
    }

    /**
     * Fills a DeviceSwitchStatus from JSON through ReflectionUtils.fromJson; status(22, 1) yields
     * type 22 with enable 1.
     */
    private static DeviceSwitchStatus status(int type, int enable) throws Exception {
        DeviceSwitchStatus status = new DeviceSwitchStatus();
        ReflectionUtils.fromJson(new JSONObject().put("type", type).put("enable", enable), status);
        return status;
    }

    /**
     * On its first refresh after construction the row asks for the switch states, shows the sound
     * switch (type 22) and asks to change it on a tap.
     */
    @Test
    public void showsTheDeviceSwitchAndAsksToChangeIt() throws Exception {
        SoundCollectHolder holder = new SoundCollectHolder(host, row);
        // Construction alone dispatches nothing; only the first refresh sends code 2 and shows the
        // progress bar.
        assertEquals(0, events.size());
        holder.refresh();
        assertEquals(Collections.singletonList(2), events);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sound_collect_progressbar).getVisibility());

        // With state 2 and entries of types 10 and 22, the holder takes the type-22 entry, so
        // soundCollectStatus becomes its enable value 1, not the 0 of type 10.
        holder.state = 2;
        holder.switchStatusList = java.util.Arrays.asList(status(10, 0), status(22, 1));
        holder.refreshViewByState();
        assertEquals(1, holder.soundCollectStatus);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sound_collect_btn).getVisibility());

        // The tap must leave code 3 as the newest dispatched event.
        row.findViewById(R.id.sound_collect_btn).performClick();
        assertEquals(3, (int) events.get(events.size() - 1));
    }

    /** A failed load, or a list without the sound switch, offers a retry that asks again. */
    @Test
    public void failedOrMissingStatusOffersRetry() throws Exception {
        SoundCollectHolder holder = new SoundCollectHolder(host, row);
        holder.refresh();
        holder.state = 2;
        // No type-22 entry: soundCollectStatus stays 0 and the retry view appears instead of the
        // switch.
        holder.switchStatusList = Collections.singletonList(status(10, 1));
        holder.refreshViewByState();
        assertEquals(0, holder.soundCollectStatus);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sound_collect_retry).getVisibility());

        row.findViewById(R.id.sound_collect_retry).performClick();
        // The retry sends code 2 again, so the list is exactly [2, 2]: one from refresh, one from
        // the retry.
        assertEquals(Collections.nCopies(2, 2), events);
    }

    /** An offline device hides the row and asks nothing. */
    @Test
    public void offlineDeviceHidesTheRow() {
        // Status 0 must hide the row before any request is dispatched.
        device.setOnlineStatus(0);
        new SoundCollectHolder(host, row).refresh();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0, events.size());
    }
}
