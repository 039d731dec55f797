/*
 * On creation it starts the one-step Wi-Fi manager with the SSID and password that earlier steps
 * stored in WiFiConfigInfo, and it stops the manager in onDestroy, so sending lasts as long as the
 * screen exists. The title bar comes from BaseActivity; its back button closes only this screen,
 * while the finish button also closes the rest of the flow.
 */
package com.elvoro.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;

import unnamed.WiFiConfigInfo;

/**
 * Last step of the Wi-Fi setup flow: sends the network of {@link WiFiConfigInfo} for the devices
 * nearby to pick up (one-step Wi-Fi) while the screen is open; "finish" closes the whole flow
 * through the "finish_action" broadcast.
 */
public class WiFiConfigActivity extends BaseActivity {

    private OneStepWifiConfigurationManager configManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_wifi_config_activity);
        centerTitle.setText(R.string.kWiFiConfig);
        rightButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.finish_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The broadcast closes the other flow screens through their FinishBroadReceiver,
                // and this screen finishes itself directly.
                sendBroadcast(new Intent("finish_action"));
                finish();
            }
        });
        configManager = new OneStepWifiConfigurationManager(this, BaseUtil.getMaskIpAddress(getApplicationContext()));
        configManager.startConfig(WiFiConfigInfo.getInstance().ssid, WiFiConfigInfo.getInstance().password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen closes, by back or by finish, so sending stops either way.
        configManager.stopConfig();
    }
}
