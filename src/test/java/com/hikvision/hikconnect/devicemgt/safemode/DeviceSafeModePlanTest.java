/*
 * Seeds the device's safeModePlan setting with a JSON array of one schedule, opens the defence
 * plan list and taps that row. Online, the tap writes the plan back with the schedule's enable
 * flag changed. Offline, the plan on the server keeps its flag and the row shows its old state.
 */
package com.hikvision.hikconnect.devicemgt.safemode;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The defence plan: the device's schedules from the server; a tap switches one and saves the plan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSafeModePlanTest extends SettingsTestSupport {

    @Test
    public void switchesAScheduleOnTheServer() throws Exception {
        // The schedule starts with enable 0, so a successful tap turns it to 1.
        device.settings.put("safeModePlan",
                "[{\"safeMode\":0,\"week\":\"1,2,3\",\"startTime\":\"08:00\",\"endTime\":\"18:00\",\"enable\":0}]");
        DeviceSafeModePlanActivity activity = open(DeviceSafeModePlanActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        ListView list = (ListView) activity.findViewById(R.id.plan_list);
        // The row comes from the server after opening, so the count is polled.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The ListView's listener is called with no view, for position 0.
        list.performItemClick(null, 0, 0);
        // The stored string is parsed again on each poll, because the whole plan is written back
        // as new JSON.
        waitUntil(() -> new JSONArray((String) device.settings.get("safeModePlan")).getJSONObject(0).getInt("enable") == 1);
    }

    /** An offline device keeps its plan: the switch is taken back and the page says so. */
    @Test
    public void offlineDeviceKeepsThePlan() throws Exception {
        device.settings.put("safeModePlan", "[{\"week\":\"1\",\"startTime\":\"08:00\",\"endTime\":\"18:00\",\"enable\":1}]");
        DeviceSafeModePlanActivity activity = open(DeviceSafeModePlanActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        ListView list = (ListView) activity.findViewById(R.id.plan_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The device goes offline only after the plan has loaded.
        device.online = false;
        list.performItemClick(null, 0, 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, new JSONArray((String) device.settings.get("safeModePlan")).getJSONObject(0).getInt("enable"));
        // The greedy pattern removes everything up to the last double space, so a row text like
        // "Mon  On" leaves "On", the switch state shown.
        assertEquals(activity.getString(R.string.on), ((String) list.getAdapter().getItem(0)).replaceAll(".*  ", ""));
    }
}
