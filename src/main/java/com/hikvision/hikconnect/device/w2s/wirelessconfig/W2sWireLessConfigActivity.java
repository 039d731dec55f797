package com.hikvision.hikconnect.device.w2s.wirelessconfig;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.device.w2s.wirelesswebconfig.W2sConfigWebViewActivity;
import com.videogo.eventbus.W2sWifiConfigEvent;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wireless setup of a W2S repeater: the phone joins the repeater's own Wi-Fi, then the repeater's
 * web pages open at its address (the gateway of that Wi-Fi). The screen closes when the web setup
 * reports its end ({@link W2sWifiConfigEvent}).
 */
public class W2sWireLessConfigActivity extends RootActivity {

    private int configType;
    private String deviceId;
    private TextView ssidTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w2s_wireless_config_page);
        // The config type is passed through to the web screen unchanged and defaults to 0.
        configType = getIntent().getIntExtra("com.videogo.W2S_CONFIG_TYPE", 0);
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.w2s_wireless_config_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ssidTv = (TextView) findViewById(R.id.w2s_ssid_tv);
        findViewById(R.id.w2s_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebConfig();
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiInfo info = wifiManager().getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android reports the SSID wrapped in double quotes, which are stripped for display; a
        // null info or SSID shows an empty name.
        ssidTv.setText(getString(R.string.w2s_current_wifi, ssid == null ? "" : ssid.replace("\"", "")));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so finish is called there whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(W2sWifiConfigEvent event) {
        finish();
    }

    /**
     * Uses the application context for the system service, so the manager does not hold on to this
     * activity.
     */
    private WifiManager wifiManager() {
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void openWebConfig() {
        DhcpInfo dhcp = wifiManager().getDhcpInfo();
        // No DHCP info or a zero gateway means the phone has no usable network yet, so the user is
        // asked to join the repeater's Wi-Fi.
        if (dhcp == null || dhcp.gateway == 0) {
            showToast(R.string.w2s_connect_repeater_wifi);
            return;
        }
        int g = dhcp.gateway;
        // DhcpInfo stores the IPv4 address with the first octet in the low byte, so bytes are read
        // from low to high; e.g. gateway 0x0101A8C0 becomes 192.168.1.1.
        String address = (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
        Intent intent = new Intent(this, W2sConfigWebViewActivity.class);
        intent.putExtra("com.videogo.EXTRA_URL", "http://" + address);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.videogo.W2S_CONFIG_TYPE", configType);
        startActivity(intent);
    }
}
