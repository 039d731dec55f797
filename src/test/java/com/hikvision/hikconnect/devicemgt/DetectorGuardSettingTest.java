/*
 * Opens a detector's guard-mode screen the way a user does, from the detector row on its alarm
 * box's settings page. It keeps that page and the request so the screen's result can be handed
 * back. The host's supportExt decides which mode buttons appear, and a press writes the mode on
 * the server. The detector returned in the result then updates the settings page's own list. With
 * the host offline, a press only shows the failure toast.
 */
package com.hikvision.hikconnect.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.device.PeripheralInfo;
import com.videogo.widget.CheckTextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A detector's guard modes: the ones its host lets change are switched on the server. */
@RunWith(RobolectricTestRunner.class)
public class DetectorGuardSettingTest extends SettingsTestSupport {

    /**
     * Kept so the detector screen's result can be delivered back to the settings page and its
     * request.
     */
    private DeviceSettingActivity settings;
    private Intent request;

    /** Opens the detector's screen from its row on the settings page of its alarm box. */
    private DetectorGuardSettingActivity open() throws Exception {
        // PIR is the fourth entry: 5 lets home and outdoor change, not sleep
        device.settings.put("supportExt", "{\"support_modify_detectorguard\":\"0,0,0,5\"}");
        device.model = "CS-A1-32W";
        // One PIR detector with serial D1; the list reaches two children, and its row is the
        // second.
        device.settings.put("detectors", "[{\"detectorSerial\":\"D1\",\"detectorType\":\"PIR\",\"detectorName\":\"Hall PIR\"}]");
        settings = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        ViewGroup detectors = (ViewGroup) settings.findViewById(R.id.detector_list_layout);
        waitUntil(() -> detectors.getChildCount() == 2);
        assertEquals("Hall PIR", ((TextView) detectors.getChildAt(1).findViewById(R.id.device_name)).getText().toString());
        detectors.getChildAt(1).performClick();
        // The row starts the screen for a result, and its intent is kept to answer that later.
        request = shadowOf(settings).getNextStartedActivityForResult().intent;
        return open(request);
    }

    @Test
    public void switchesTheHomeModeOnTheServer() throws Exception {
        DetectorGuardSettingActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.sleep_mode_button).getVisibility());
        CheckTextButton home = (CheckTextButton) activity.findViewById(R.id.home_mode_button);
        click(activity, R.id.home_mode_button);
        // Home is mode 0: the server key detectorMode.D1.0 becomes 1, and the returned detector
        // has guardInMode0 set.
        waitUntil(setting("detectorMode.D1.0", 1));
        waitUntil(home::isChecked);
        activity.finish();
        PeripheralInfo returned = shadowOf(activity).getResultIntent().getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
        assertTrue(returned.guardInMode0);
        // Robolectric delivers no result by itself, so it is passed back by hand, after which the
        // page's own detector has home mode on.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(settings.detectors.get(0).guardInMode0);
    }

    /** The host offline: the mode stays as it was and the page says it could not be enabled. */
    @Test
    public void offlineHostKeepsTheMode() throws Exception {
        device.online = false;
        DetectorGuardSettingActivity activity = open();
        String failed = activity.getString(R.string.enable_fause_exception);
        click(activity, R.id.outdoor_mode_button);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The outdoor button stays unchecked after the failed press.
        assertFalse(((CheckTextButton) activity.findViewById(R.id.outdoor_mode_button)).isChecked());
    }
}
