/*
 * Checks the password screen of Wi-Fi setup: it shows the SSID of the phone's network and
 * remembers the password typed for it. It sends the user on by Wi-Fi, by cable or, when reached
 * from a reset, to the one-step config screen. The mode field in DeviceAddState records the route:
 * 0 after the next button, 1 after the wired button. Without a faked Wi-Fi connection the screen
 * shows the unknown-SSID text and a dialog whose positive button closes it.
 */
package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.DeviceAddState;

/** Wi-Fi setup's password entry: the phone's network, its saved password, then connecting or wired. */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiNetConfigTest {

    /**
     * Both the connection info's SSID and an active, connected Wi-Fi network are faked, so the
     * phone looks joined to the named network whichever of the two the screen asks.
     */
    private static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    private static AutoWifiNetConfigActivity open(Intent intent) {
        return Robolectric.buildActivity(AutoWifiNetConfigActivity.class, intent).setup().get();
    }

    @Test
    public void passwordIsKeptForTheNetworkAndNextConnectsByWifiOrWired() {
        onWifi("Home");
        // Starting at 1 shows that the next button itself writes 0, rather than 0 being left over.
        DeviceAddState.getInstance().mode = 1;
        AutoWifiNetConfigActivity activity = open(new Intent());
        assertEquals("Home", ((TextView) activity.findViewById(R.id.tvSSID)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtPassword)).setText("secret12");
        activity.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoWifiConnectingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("secret12", next.getStringExtra("wifi_password"));
        assertEquals(0, DeviceAddState.getInstance().mode);

        // A second screen for the same SSID comes back with the password typed into the first.
        AutoWifiNetConfigActivity again = open(new Intent());
        assertEquals("secret12", ((EditText) again.findViewById(R.id.edtPassword)).getText().toString());
        again.findViewById(R.id.wired_btn).performClick();
        assertEquals(AutoWifiConnectingActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DeviceAddState.getInstance().mode);
    }

    @Test
    public void resetFlowGoesToTheOneStepConfigOfTheDevice() {
        onWifi("Home");
        DeviceAddState.getInstance().deviceId = "C10000001";
        // EXTRA_FROM_RESET hides the wired button and sends next to the one-step screen, with the
        // serial taken from DeviceAddState.deviceId and the current SSID.
        AutoWifiNetConfigActivity activity = open(new Intent().putExtra(ResetIntroduceActivity.EXTRA_FROM_RESET, true));
        assertEquals(View.GONE, activity.findViewById(R.id.wired_btn).getVisibility());
        activity.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoWifiOfflineDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C10000001", next.getStringExtra("SerialNo"));
        assertEquals("Home", next.getStringExtra("wifi_ssid"));
    }

    @Test
    public void withoutWifiTheScreenAsksForItAndCancelLeaves() {
        // There is no onWifi call here, so the screen falls back to the unknown-SSID text and
        // opens the dialog during setup.
        AutoWifiNetConfigActivity activity = open(new Intent());
        assertEquals(activity.getString(R.string.unknow_ssid),
                ((TextView) activity.findViewById(R.id.tvSSID)).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button finishes the screen once the main looper runs the queued click work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
