/*
 * Checks the typed old encryption password against the one stored in the local DeviceInfoEx before
 * moving on. The device is looked up by the serial in the com.videogo.EXTRA_DEVICE_ID extra, and
 * the screen closes at once if none is found. On a match it opens DeviceEncryptPasswordActivity
 * with the serial under the key deviceID and finishes, so going back from the next step does not
 * return here.
 */
package com.hikvision.hikconnect.devicemgt.safemode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceEncryptPasswordActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import unnamed.DeviceManager2;

/**
 * First step of changing a device's encryption password: the old one must match the one the
 * device holds; then the new one is set on DeviceEncryptPasswordActivity.
 */
public class CheckOldSafeModeActivity extends BaseActivity {

    private DeviceInfoEx deviceInfo;
    private EditText oldPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_old_safe_mode_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.change_verification_code);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra and an unknown serial both leave deviceInfo null; the return keeps the
        // rest of setup from running on a finishing screen.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_et);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old = oldPasswordEdit.getText().toString();
                // An exact, case-sensitive comparison with the locally stored value; no request is
                // made to the device at this step.
                if (!old.equals(deviceInfo.getEncryptPassword())) {
                    showToast(R.string.old_encrypt_password_wrong);
                    return;
                }
                Intent intent = new Intent(CheckOldSafeModeActivity.this, DeviceEncryptPasswordActivity.class);
                intent.putExtra("deviceID", deviceInfo.getDeviceSerial());
                startActivity(intent);
                finish();
            }
        });
    }
}
