/*
 * Read-only settings page for a device: title bar, then name, serial, model, version and online
 * state from the cache. The device is found by the "com.videogo.EXTRA_DEVICE_ID" extra. Subclasses
 * change the layout through getLayoutId and can read deviceInfo after super.onCreate returns. When
 * the device is unknown, deviceInfo stays null and the page finishes.
 */
package com.hikvision.hikconnect.devicemgt.guest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import unnamed.DeviceManager2;

/**
 * Settings page of a device when the app is used as a guest (PreferenceKey.INTEGER_KEY_2 == 2):
 * without an account nothing can be changed, so it shows the device's name, serial, model,
 * version and state.
 */
public class GuestSettingActivity extends BaseActivity {

    /** The device shown; null when it is not in the list, and the page then closes. */
    protected DeviceInfoEx deviceInfo;

    /**
     * An overriding layout must contain title_bar and the five device text ids, because onCreate
     * finds and sets them without null checks.
     */
    protected int getLayoutId() {
        return R.layout.guest_setting_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.setting);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The serial is read straight from the intent and not kept; only the looked-up device is
        // stored.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(
                getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showMessage(R.string.device_have_not_added);
            finish();
            // Returns before the views are filled, so subclasses must check deviceInfo for null
            // themselves.
            return;
        }
        ((TextView) findViewById(R.id.device_name)).setText(deviceInfo.getDeviceName());
        ((TextView) findViewById(R.id.device_serial)).setText(deviceInfo.getDeviceSerial());
        ((TextView) findViewById(R.id.device_model)).setText(deviceInfo.getModelName());
        ((TextView) findViewById(R.id.device_version)).setText(deviceInfo.getVersion());
        ((TextView) findViewById(R.id.device_state)).setText(deviceInfo.isOnline() ? R.string.online : R.string.offline);
    }
}
