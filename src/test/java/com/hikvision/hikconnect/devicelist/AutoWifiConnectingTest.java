/*
 * Runs the end of Wi-Fi setup against the cloud stub, with a logged-in owner of an online device
 * and the network given as extras. The connecting screen hands the network to UdpClient, then
 * moves to the success page with the device ID and finishes. Pressing done on that page posts one
 * refresh event on EventBus and closes the page.
 */
package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.wifi.UdpClient.UdpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CloudState;
import unnamed.DeviceAddState;
import unnamed.RefreshEvent;

/** Wi-Fi setup's last steps: sending the network, waiting for the device to come online, then the success page. */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiConnectingTest extends AccountTestSupport {

    public static class RefreshCounter {
        int count;

        @Subscribe
        public void onEvent(RefreshEvent event) {
            count++;
        }
    }

    @Test
    public void networkIsSentAndTheDeviceOnlineAtTheCloudLeadsToTheSuccessPageWhoseDoneReloadsTheLists() throws Exception {
        CloudState.Account account = account("wifi", "pass1234", null, null);
        CloudState.Device device = state().devices.get("C10000001");
        // Owner and online flag are changed together under the state's lock, so any reader taking
        // the same lock sees both changes or neither.
        synchronized (state()) {
            device.owner = account.userName;
            device.online = true;
        }
        loginAs(account.userName, "pass1234");
        DeviceAddState.getInstance().deviceId = "C10000001";
        // Mode 0 is the value the password screen's next button sets, as opposed to 1 for the
        // wired button.
        DeviceAddState.getInstance().mode = 0;

        Intent network = new Intent().putExtra("wifi_ssid", "Office").putExtra("wifi_password", "secret34");
        AutoWifiConnectingActivity connecting = Robolectric.buildActivity(AutoWifiConnectingActivity.class, network).setup().get();
        // The password reaching UdpClient is the sign that the network was sent, and the SSID is
        // checked only after it.
        waitUntil(() -> "secret34".equals(UdpClient.getInstance().getKey()));
        assertEquals("Office", UdpClient.getInstance().getSsid());
        assertEquals(connecting.getString(R.string.auto_wifi_connecting_wifi),
                ((TextView) connecting.findViewById(R.id.connecting_status_tv)).getText().toString());
        Intent success = nextScreen(connecting);
        assertEquals(AutoWifiSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("C10000001", success.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        assertTrue(connecting.isFinishing());

        // Registered before the page opens and unregistered at the end, so only this page's done
        // press is counted and the counter does not outlive the test.
        RefreshCounter counter = new RefreshCounter();
        EventBus.getDefault().register(counter);
        AutoWifiSuccessActivity page = open(success);
        assertTrue(((TextView) page.findViewById(R.id.success_device_tv)).getText().toString().contains("C10000001"));
        page.findViewById(R.id.success_done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counter.count);
        assertTrue(page.isFinishing());
        EventBus.getDefault().unregister(counter);
    }
}
