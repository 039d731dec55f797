/*
 * Step one of three in the reset flow. It registers itself in ActivityStackManager under its class
 * name and copies the intent's serial into the shared DeviceAddState, where later screens read
 * deviceId. Next launches the Wi-Fi setup by class name with EXTRA_FROM_RESET set and leaves this
 * screen open beneath it. Back, and any other click, closes it.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;

import unnamed.ActivityStackManager;
import unnamed.DeviceAddState;

/**
 * First step of joining a device to Wi-Fi again: tells the user to reset the device's network,
 * then opens the Wi-Fi setup (step 2) in its reset flow. Opened from the device settings for the
 * device in "SerialNo"; the last add screen closes it through ActivityStackManager.
 */
public class ResetIntroduceActivity extends RootActivity implements View.OnClickListener {
    /** opened from the device settings' Wi-Fi row */
    public static final String EXTRA_WIFI_RESET = "com.videogo.EXTRA_WIFI_RESET";
    /** opened from the new device settings' Wi-Fi row */
    public static final String EXTRA_WIFI_CONFIG = "com.videogo.EXTRA_WIFI_CONFIG";
    /** tells the Wi-Fi setup that it runs in the reset flow */
    public static final String EXTRA_FROM_RESET = "com.videogo.EXTRA_FROM_RESET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_introduce_activity);
        // The key is the fully qualified class name, so any code that wants to close this screen
        // must use that same string.
        ActivityStackManager.getInstance().putActivity(ResetIntroduceActivity.class.getName(), this);
        String serial = getIntent().getStringExtra("SerialNo");
        // Without a "SerialNo" extra, deviceId keeps whatever value an earlier add flow left
        // there.
        if (serial != null) {
            DeviceAddState.getInstance().deviceId = serial;
        }
        ((TextView) findViewById(R.id.reset_introduce_title)).setText(getString(R.string.reset_introduce_title) + "(1/3)");
        findViewById(R.id.reset_introduce_back).setOnClickListener(this);
        findViewById(R.id.reset_introduce_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back and next have this listener, so any click other than next closes the screen.
        if (v.getId() == R.id.reset_introduce_next) {
            // by name: the Wi-Fi setup screen itself names this class
            Intent intent = new Intent().setClassName(this, "com.hikvision.hikconnect.devicelist.AutoWifiNetConfigActivity");
            // The boolean is what switches the setup screen into its reset flow; without it the
            // screen runs its normal add path.
            intent.putExtra(EXTRA_FROM_RESET, true);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
