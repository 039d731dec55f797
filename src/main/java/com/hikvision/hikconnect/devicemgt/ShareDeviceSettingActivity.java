package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import unnamed.DeviceManager2;

/**
 * Settings page of a device shared to the user: the user does not own it, so it only shows the
 * device (name, serial, model, version, state) and who shared it.
 */
public class ShareDeviceSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_device_setting_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.setting);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(
                getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showMessage(R.string.device_have_not_added);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.device_name)).setText(deviceInfo.getDeviceName());
        ((TextView) findViewById(R.id.device_serial)).setText(deviceInfo.getDeviceSerial());
        ((TextView) findViewById(R.id.device_model)).setText(deviceInfo.getModelName());
        ((TextView) findViewById(R.id.device_version)).setText(deviceInfo.getVersion());
        ((TextView) findViewById(R.id.device_state)).setText(deviceInfo.isOnline() ? R.string.online : R.string.offline);
        String owner = deviceInfo.getOwnerName();
        ((TextView) findViewById(R.id.device_owner)).setText(getString(R.string.message_come_from_tip)
                + (TextUtils.isEmpty(owner) ? getString(R.string.unkonwn_user) : owner));
    }
}
