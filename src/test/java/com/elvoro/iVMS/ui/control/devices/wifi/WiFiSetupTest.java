/*
 * Drives the three Wi-Fi setup screens end to end. The test types a network into the first screen
 * and follows each started intent to the next screen with next(). It waits for the sending screen
 * to hand the name and key to the UdpClient singleton, then presses finish and delivers the
 * resulting broadcast to each registered receiver by hand. Each screen is built from the exact
 * intent the one before it started, so the extras passed along the flow reach it.
 */
package com.elvoro.iVMS.ui.control.devices.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvoro.iVMS.R;
import com.hikvision.wifi.UdpClient.UdpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** The legacy Wi-Fi setup: network name and password, preparing the device, sending the network; done closes every step. */
@RunWith(RobolectricTestRunner.class)
public class WiFiSetupTest {

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails if the screen started some other activity; taking the next started intent consumes
        // it, so each call checks a new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theNetworkTypedInIsSentAndDoneClosesTheWholeFlow() throws Exception {
        WiFiInfoActivity info = Robolectric.buildActivity(WiFiInfoActivity.class).setup().get();
        // Next starts disabled while both fields are empty.
        assertFalse(info.findViewById(R.id.next_button).isEnabled());
        ((EditText) info.findViewById(R.id.wifi_name_edittext)).setText("Shop");
        ((EditText) info.findViewById(R.id.wifi_password_edittext)).setText("secret56");
        info.findViewById(R.id.next_button).performClick();
        WiFiPrepareActivity prepare = next(info, WiFiPrepareActivity.class);
        prepare.findViewById(R.id.next_button).performClick();
        WiFiConfigActivity config = next(prepare, WiFiConfigActivity.class);

        // The key reaches UdpClient asynchronously, so the test polls every 20 ms for up to 15
        // seconds; the asserts after the loop report the failure if it never arrives.
        long end = System.currentTimeMillis() + 15000;
        while (!"secret56".equals(UdpClient.getInstance().getKey()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("secret56", UdpClient.getInstance().getKey());
        assertEquals("Shop", UdpClient.getInstance().getSsid());

        config.findViewById(R.id.finish_button).performClick();
        assertTrue(config.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The finish press must have sent the most recent broadcast.
        Intent done = sent.get(sent.size() - 1);
        assertEquals("finish_action", done.getAction());
        // Android hands each receiver the screen that registered it; Robolectric registers them all on the
        // application, so the screens are handed over here in the order they registered
        Activity[] screens = {info, prepare};
        // Index into screens: counts matching receivers, which must be exactly two, one for each
        // earlier screen.
        int next = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only receivers registered for the finish action get the intent; others are skipped.
            if (receiver.getIntentFilter().hasAction(done.getAction())) {
                receiver.getBroadcastReceiver().onReceive(screens[next++], done);
            }
        }
        assertEquals(2, next);
        assertTrue(prepare.isFinishing());
        assertTrue(info.isFinishing());
    }
}
