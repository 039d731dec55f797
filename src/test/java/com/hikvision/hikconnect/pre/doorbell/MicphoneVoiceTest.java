/*
 * Drives the doorbell microphone screen from start to finish. open() reaches the screen through
 * the microphone row of the device settings page, and the tests check it against the device record
 * that SettingsTestSupport keeps. The "auIn" setting seeds the volume the screen shows and
 * receives the volume the user picks. An offline device makes the load fail instead.
 */
package com.hikvision.hikconnect.pre.doorbell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;
import com.hikvision.hikconnect.widget.TrackBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doorbell's microphone volume: read from the device through the server and set there. */
@RunWith(RobolectricTestRunner.class)
public class MicphoneVoiceTest extends SettingsTestSupport {

    /** Opens the microphone row of the device's settings page. */
    private MicphoneVoiceActivity open() throws Exception {
        // Set before the settings page opens, so the page is created from a doorbell record whose
        // microphone row starts the screen returned here.
        device.type = "Doorbell";
        DeviceSettingActivity settings = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        click(settings, R.id.micro_layout);
        return open(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void showsAndSetsTheMicrophoneVolume() throws Exception {
        // Seeded before opening, so the first load puts 3 on the track bar.
        device.settings.put("auIn", 3);
        MicphoneVoiceActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.main_content_layout).getVisibility() == View.VISIBLE);
        assertEquals(3, ((TrackBarView) activity.findViewById(R.id.track_bar)).getCurrentSite());

        // Picking site 6 should be sent to the device; waitUntil polls until the stored "auIn"
        // becomes 6.
        activity.onSiteClick(6);
        waitUntil(setting("auIn", 6));
    }

    /** An offline doorbell: the load fails and the page offers to load again. */
    @Test
    public void offlineDoorbellFailsToLoad() throws Exception {
        // With the device offline the load fails, and the test only waits for the reload layout to
        // show.
        device.online = false;
        MicphoneVoiceActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.loading_fail_layout).getVisibility() == View.VISIBLE);
    }
}
