/*
 * Reuses GuestSettingActivity's read-only device page with its own layout through getLayoutId,
 * then adds a line naming who shared the device.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.guest.GuestSettingActivity;

/**
 * Settings page of a device shared to the user: the user does not own it, so it only shows the
 * device (name, serial, model, version, state) and who shared it.
 */
public class ShareDeviceSettingActivity extends GuestSettingActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.share_device_setting_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already called finish and left deviceInfo null when the device is
        // unknown, so nothing more is set.
        if (deviceInfo == null) {
            return;
        }
        // A null or empty owner shows the unknown-user text after the prefix; otherwise the prefix
        // is followed directly by the owner name.
        String owner = deviceInfo.getOwnerName();
        ((TextView) findViewById(R.id.device_owner)).setText(getString(R.string.message_come_from_tip)
                + (TextUtils.isEmpty(owner) ? getString(R.string.unkonwn_user) : owner));
    }
}
