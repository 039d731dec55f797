/*
 * Checks the motion-area screen against the device stub from the settings support class. The
 * stored area is a Base64 grid with one byte per cell, read by a tap and written back after
 * editing. A second case takes the device offline and expects the failure layout.
 */
package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The motion-detection area of a channel: queried from the device through the server, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class AreaDrawingTest extends SettingsTestSupport {

    @Test
    public void queriesEditsAndSavesTheArea() throws Exception {
        // A 22 by 18 grid, so 22 * 18 = 396 bytes, with only the first cell set.
        byte[] cells = new byte[22 * 18];
        cells[0] = 1;
        device.cameras.get(0).settings.put("motionArea", Base64.getEncoder().encodeToString(cells));
        final AreaDrawingActivity activity = open(AreaDrawingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        // no picture of the channel yet: the area is queried by a tap
        click(activity, R.id.query_motion_iv);
        // The edit button exists only once the query has answered, so its presence marks the end
        // of the query.
        waitUntil(() -> activity.editButton != null);

        activity.editButton.performClick();
        // After two presses the settings view hides, and the grid written back is all zero, unlike
        // the one stored above.
        activity.editButton.performClick();
        waitUntil(() -> activity.findViewById(R.id.setting_view).getVisibility() == View.GONE);
        String saved = (String) device.cameras.get(0).settings.get("motionArea");
        assertArrayEquals(new byte[22 * 18], Base64.getDecoder().decode(saved));
    }

    /** An offline device: the query fails and the page says so. */
    @Test
    public void offlineDeviceFailsTheQuery() throws Exception {
        device.online = false;
        final AreaDrawingActivity activity = open(AreaDrawingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        click(activity, R.id.query_motion_iv);
        waitUntil(() -> activity.findViewById(R.id.loading_display_fail_layout).getVisibility() == View.VISIBLE);
    }
}
