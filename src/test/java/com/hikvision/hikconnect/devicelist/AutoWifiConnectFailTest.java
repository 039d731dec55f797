/*
 * Opens the Wi-Fi failure screen after writing the step, device type and model into the shared
 * DeviceAddState singleton, then checks which options it shows and where each leads. After step 0
 * with a wireless camera, the QR code route, the wired route and a retry are all offered. After
 * step 1 with a doorbell, the wired route and the first failure reason are hidden, and the QR
 * button leads to the doorbell reset screen.
 */
package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.localmgt.confwifi.WiFiQRGenrateActivity;
import com.videogo.devicemgt.AddDeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceAddState;

/** The failed Wi-Fi setup: retry, wired, QR code or the password again, by the step the user came from. */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiConnectFailTest {

    /**
     * The singleton outlives each test, so all three fields are set here every time rather than
     * keeping what an earlier test left, and they must be in place before setup() builds the
     * screen.
     */
    private static AutoWifiConnectFailActivity open(int step, AddDeviceType type) {
        DeviceAddState.getInstance().step = step;
        DeviceAddState.getInstance().deviceType = type;
        DeviceAddState.getInstance().deviceModel = null;
        return Robolectric.buildActivity(AutoWifiConnectFailActivity.class).setup().get();
    }

    /** ButterKnife takes one click at a time until the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterThePasswordTheQrCodeIsOfferedAndRetryAnswersOne() {
        AutoWifiConnectFailActivity activity = open(0, AddDeviceType.WIRELESS_IPC);
        TextView other = (TextView) activity.findViewById(R.id.qrcode_wifi_tv);
        assertEquals(activity.getString(R.string.arcode_wifi), other.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connect_fail_reason1).getVisibility());
        // Each option is checked through the next started activity, which the click helper leaves
        // ready by idling the main looper.
        click(other);
        assertEquals(WiFiQRGenrateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The wired route starts the connecting screen and sets mode to 1 in the singleton.
        click(activity.findViewById(R.id.line_connect_tv));
        assertEquals(AutoWifiConnectingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DeviceAddState.getInstance().mode);
        // Retry starts no screen; it returns result code 1 to the caller and finishes.
        click(activity.findViewById(R.id.repeat_btn));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheQrCodeADoorbellIsResetAndHasNoCable() {
        AutoWifiConnectFailActivity activity = open(1, AddDeviceType.WIRELESS_DOORBELL);
        assertEquals(View.GONE, activity.findViewById(R.id.line_connect_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.connect_fail_reason1).getVisibility());
        click(activity.findViewById(R.id.qrcode_wifi_tv));
        assertEquals(ResetDoorBellWifiActiviy.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
