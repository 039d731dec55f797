/*
 * Lets the user rename one device. It reads the serial from the "com.videogo.EXTRA_DEVICE_ID"
 * extra and prefills the field with the cached name. On save it trims the text and rejects an
 * empty name. Otherwise it runs the rename in a DeviceCallTask, whose onDone either closes the
 * page or shows the error code.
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

/** Renames a device on the cloud; the new name is kept in the device cache and the caller gets RESULT_OK. */
public class ModifyDeviceNameActivity extends BaseActivity {

    /**
     * Serial from the launching intent, used both for the cache lookup and for the rename call.
     */
    private String serial;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_device_name_page);
        serial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.modify_device_name);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.name_et);
        // When the device is not in the cache the field just stays empty and the page stays open,
        // unlike the information pages, which close.
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(serial);
        if (deviceInfo != null) {
            nameEdit.setText(deviceInfo.getDeviceName());
        }
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed first, so a name of only spaces becomes "" and is rejected by the empty check
        // with the empty-name toast.
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.device_name_empty);
            return;
        }
        // call() does the rename off the UI flow and onDone receives its outcome as an error code,
        // where 0 is taken as success.
        new DeviceCallTask(this) {
            @Override
            protected void call() throws BaseException {
                DeviceInfoCtrl.getInstance().renameDevice(serial, name);
            }

            @Override
            protected void onDone(int errorCode) {
                if (errorCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Any non-zero code keeps the page open with the typed name, so the user can
                    // retry.
                    showError(ModifyDeviceNameActivity.this, R.string.modify_device_name_fail, errorCode);
                }
            }
        }.execute();
    }
}
