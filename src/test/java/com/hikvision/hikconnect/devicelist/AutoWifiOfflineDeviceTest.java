/*
 * Robolectric tests of AutoWifiOfflineDeviceActivity opened with a serial, a Wi-Fi name and a
 * password as extras. The first test sets the device's online flag in the stub cloud state and
 * presses the wired-connection button twice. The first press, while the device is offline, must
 * show the retry state, and the second, once it is online, must show success. The second test
 * fakes a connected Wi-Fi network and checks that the page registers one HTTP service-discovery
 * listener and that destroying it removes the listener.
 */
package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.wifi.UdpClient.UdpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNsdManager;

import stubs.server.CloudState;

/** One-step Wi-Fi for a device being reset: after a cable is plugged in, the cloud says whether it is online. */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiOfflineDeviceTest extends AccountTestSupport {

    @Test
    public void wiredFallbackAsksTheCloudAndShowsSuccessOrRetry() throws Exception {
        CloudState.Account account = account("reset", "pass1234", null, null);
        // The device already exists in the stub state under this serial. It is given to the new
        // account and marked offline under the state lock.
        CloudState.Device device = state().devices.get("C10000001");
        synchronized (state()) {
            device.owner = account.userName;
            device.online = false;
        }
        loginAs(account.userName, "pass1234");
        Intent intent = new Intent().putExtra("SerialNo", "C10000001").putExtra("wifi_ssid", "Home")
                .putExtra("wifi_password", "secret12");
        ActivityController<AutoWifiOfflineDeviceActivity> controller =
                Robolectric.buildActivity(AutoWifiOfflineDeviceActivity.class, intent).setup();
        final AutoWifiOfflineDeviceActivity activity = controller.get();
        final TextView status = (TextView) activity.findViewById(R.id.tvStatus);
        // Right after setup the status shows the connecting text, before any button is pressed.
        assertEquals(activity.getString(R.string.device_wifi_connecting), status.getText().toString());
        // The page passes the password to the UdpClient singleton asynchronously, so the test
        // polls until the key appears and then checks the SSID too.
        waitUntil(() -> "secret12".equals(UdpClient.getInstance().getKey()));
        assertEquals("Home", UdpClient.getInstance().getSsid());

        // While the device is offline, the wired-connection button ends in the retry state with
        // the matching failure text.
        click(activity, R.id.btnLineConnetOk);
        waitUntil(() -> activity.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.connect_failed_please_retry_or_use_wired_connection),
                status.getText().toString());

        // The device goes online only in the stub state. The next press must read that state from
        // the cloud to show success.
        synchronized (state()) {
            device.online = true;
        }
        click(activity, R.id.btnLineConnetOk);
        waitUntil(() -> activity.findViewById(R.id.tvDeviceWifiConfigTip).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.device_wifi_connecting_success), status.getText().toString());
        // Back finishes the page, and destroying the controller ends its lifecycle before the next
        // test.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void leavingThePageOnWifiStopsDeviceDiscovery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set to a connected Wi-Fi network before the page is built, so the
        // page finds itself on Wi-Fi when it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        final ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
        Intent intent = new Intent().putExtra("SerialNo", "C10000001").putExtra("wifi_ssid", "Home")
                .putExtra("wifi_password", "secret12");
        ActivityController<AutoWifiOfflineDeviceActivity> controller =
                Robolectric.buildActivity(AutoWifiOfflineDeviceActivity.class, intent).setup();
        // Discovery starts asynchronously, so the test waits for the listener list of the HTTP
        // service type and then expects exactly one listener.
        waitUntil(() -> nsd.getDiscoveryListeners("_http._tcp.") != null);
        assertEquals(1, nsd.getDiscoveryListeners("_http._tcp.").size());

        controller.destroy();
        // After destroy the shadow reports no listener list at all, null rather than an empty
        // list, for that service type.
        waitUntil(() -> nsd.getDiscoveryListeners("_http._tcp.") == null);
    }
}
