/*
 * Finds the device by the "device_id" extra. On the button, it reads the trimmed code and, if it
 * is not empty, sends an encryption-off request with that code through a DeviceCallTask. Success
 * sets the cached encryptStatus to 0, shows a toast and closes the screen; failure leaves the
 * screen open so the user can try again.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.widget.TitleBar;

import unnamed.DeviceInfoCtrl;
import unnamed.DeviceManager2;

/** Turns a device's video encryption off; the cloud asks for the verification code to allow it. */
public class DeviceEncryptCloseActivity extends BaseActivity {

    private DeviceInfoEx deviceInfo;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_encrypt_close_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_encrypt);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("device_id"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        codeEdit = (EditText) findViewById(R.id.validate_code_et);
        findViewById(R.id.close_encrypt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEncrypt();
            }
        });
    }

    private void closeEncrypt() {
        // Trimming means a code made only of spaces counts as empty: "  " becomes "", so the toast
        // shows and no call is made.
        final String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.validate_code_empty);
            return;
        }
        new DeviceCallTask(this) {
            @Override
            protected void call() throws BaseException {
                // The request passes status 0, a null password and the entered code. The code is
                // held in a final local, so edits made while the call runs do not change it.
                DeviceInfoCtrl.getInstance().updateDeviceEncrypt(deviceInfo.getDeviceSerial(), 0, null, code);
            }

            @Override
            protected void onDone(int errorCode) {
                if (errorCode == 0) {
                    // The cached device is marked unencrypted only after the cloud accepted the
                    // code.
                    deviceInfo.encryptStatus = 0;
                    showToast(R.string.alarm_setted_close_success);
                    finish();
                } else {
                    showError(DeviceEncryptCloseActivity.this, R.string.disable_fause_exception, errorCode);
                }
            }
        }.execute();
    }
}
