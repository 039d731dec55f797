/*
 * Tests the sensitivity screen against the settings stub's device, which keeps its level under the
 * key algorithm.1. The screen loads the level, shows a hint for it and sends a changed level. When
 * the device is offline, loading or changing shows the retry layer and the stored level stays as
 * it was.
 */
package com.hikvision.hikconnect.devicemgt;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.hikvision.hikconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Motion-detection sensitivity: the level the device keeps, changed on the server. */
@RunWith(RobolectricTestRunner.class)
public class DetectionSensitivityTest extends SettingsTestSupport {

    @Test
    public void showsTheLevelAndSendsAChange() throws Exception {
        // Level 5 is shown with the high hint.
        device.settings.put("algorithm.1", 5);
        DetectionSensitivityActivity activity = open(DetectionSensitivityActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        waitUntil(() -> activity.findViewById(R.id.load_normal_layout).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.detection_sensitity_hint_high), text(activity, R.id.detection_sensitity_tv));

        // Called directly on the activity, and the server value follows it to 2.
        activity.onSensitityChanged(2);
        waitUntil(setting("algorithm.1", 2));
    }

    /** A change that does not reach the device is not shown as set: the screen reads the device again. */
    @Test
    public void failedChangeIsNotShownAsSet() throws Exception {
        device.settings.put("algorithm.1", 5);
        DetectionSensitivityActivity activity = open(DetectionSensitivityActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        waitUntil(() -> activity.findViewById(R.id.load_normal_layout).getVisibility() == View.VISIBLE);

        // The device goes offline only after the load, so only the change fails.
        device.online = false;
        activity.onSensitityChanged(2);
        waitUntil(() -> activity.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
        assertEquals(5, device.settings.get("algorithm.1"));
    }

    /** An offline device answers nothing: the retry layer shows, and a retry loads once it is back. */
    @Test
    public void offlineDeviceOffersRetry() throws Exception {
        device.online = false;
        DetectionSensitivityActivity activity = open(DetectionSensitivityActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        waitUntil(() -> activity.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);

        // Once the device is back online, one tap on the retry icon loads the normal layout.
        device.online = true;
        click(activity, R.id.retry_iv);
        waitUntil(() -> activity.findViewById(R.id.load_normal_layout).getVisibility() == View.VISIBLE);
    }
}
