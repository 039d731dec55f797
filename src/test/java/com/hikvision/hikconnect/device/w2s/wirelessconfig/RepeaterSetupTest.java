/*
 * Drives the repeater setup screen under Robolectric, where a faked DHCP gateway on the Wi-Fi
 * manager decides what the next button does. With a gateway it opens the web configuration screen;
 * without one it only shows a toast. The helper passes a config type and a device ID, and the web
 * screen's intent must carry both on unchanged. Once the web screen has started, an event posted
 * on the default EventBus ends the setup screen.
 */
package com.hikvision.hikconnect.device.w2s.wirelessconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.device.w2s.wirelesswebconfig.W2sConfigWebViewActivity;
import com.videogo.eventbus.W2sWifiConfigEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Repeater web setup: the repeater's pages open at the gateway of the Wi-Fi the phone joined. */
@RunWith(RobolectricTestRunner.class)
public class RepeaterSetupTest {

    /**
     * Config type 1 and the device ID travel as extras, and the started web screen must repeat
     * both.
     */
    private static W2sWireLessConfigActivity open() {
        Intent intent = new Intent()
                .putExtra("com.videogo.W2S_CONFIG_TYPE", 1)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", "W2S000001");
        return Robolectric.buildActivity(W2sWireLessConfigActivity.class, intent).setup().get();
    }

    @Test
    public void repeaterPagesOpenAtTheWifiGatewayAndTheScreenClosesWhenSetupEnds() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | 168 << 8 | 8 << 16 | 1 << 24;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        W2sWireLessConfigActivity activity = open();

        activity.findViewById(R.id.w2s_next_btn).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(W2sConfigWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://192.168.8.1", web.getStringExtra("com.videogo.EXTRA_URL"));
        assertEquals("W2S000001", web.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        assertEquals(1, web.getIntExtra("com.videogo.W2S_CONFIG_TYPE", -1));

        assertFalse(activity.isFinishing());
        // The screen stays open until this event arrives, and idling the main looper lets work
        // queued there by the post run before finishing is checked.
        EventBus.getDefault().post(new W2sWifiConfigEvent((byte) 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheRepeaterWifiNothingOpens() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A fresh DhcpInfo carries no gateway, so the click must start nothing and show the
        // connect-to-repeater-Wi-Fi toast.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        W2sWireLessConfigActivity activity = open();
        activity.findViewById(R.id.w2s_next_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.w2s_connect_repeater_wifi), ShadowToast.getTextOfLatestToast());
    }
}
