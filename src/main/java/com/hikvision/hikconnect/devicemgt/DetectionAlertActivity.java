/*
 * Finds the device in DeviceManager2 by the serial in the intent and shows its defence state on a
 * button. A tap flips the state through a DeviceCallTask; the cached DeviceInfoEx and the button
 * change only after the call succeeds, and failures go through DeviceCallTask.showError. The area
 * and sensitivity rows open their screens for the same serial.
 */
package com.hikvision.hikconnect.devicemgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.AreaDrawingActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.widget.TitleBar;

import unnamed.DeviceInfoCtrl;
import unnamed.DeviceManager2;

/**
 * Motion-detection alarm of a device: switches its defence on or off, and opens the detection area
 * and the sensitivity screens.
 */
public class DetectionAlertActivity extends BaseActivity implements View.OnClickListener {

    private DeviceInfoEx deviceInfo;
    private Button defenceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detection_alert_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.detail_defend_c1_c2_f1);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The device must already be in DeviceManager2's list; a missing or unknown serial gives
        // null here.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            // The return keeps the rest of onCreate from touching the null device; the activity
            // has already been told to finish.
            return;
        }
        defenceButton = (Button) findViewById(R.id.defence_button);
        defenceButton.setOnClickListener(this);
        findViewById(R.id.detection_area_layout).setOnClickListener(this);
        findViewById(R.id.detection_sensitivity_layout).setOnClickListener(this);
        showDefence();
    }

    private void showDefence() {
        // Only defence 1 counts as on; every other value shows off.
        boolean on = deviceInfo.getDefence() == 1;
        defenceButton.setText(on ? R.string.on : R.string.off);
        defenceButton.setBackgroundResource(on ? R.drawable.autologin_on : R.drawable.autologin_off);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.defence_button:
                // The target is computed from the cached value: 1 becomes 0 and anything else
                // becomes 1. It is final so that the task's methods can read it.
                final int newDefence = deviceInfo.getDefence() == 1 ? 0 : 1;
                new DeviceCallTask(this) {
                    @Override
                    protected void call() throws BaseException {
                        // This runs on the worker thread, with channel 0 and "Global" passed as
                        // given.
                        DeviceInfoCtrl.getInstance().setDefence(deviceInfo.getDeviceSerial(), 0, "Global", newDefence);
                    }

                    @Override
                    protected void onDone(int errorCode) {
                        // The cache changes only on success, so after a failed call the button
                        // still shows the old state.
                        if (errorCode == 0) {
                            deviceInfo.setDefence(newDefence);
                            showDefence();
                        } else {
                            // The failure text follows the change that was tried: enabling shows
                            // the enable failure text, disabling shows the disable one.
                            showError(DetectionAlertActivity.this,
                                    newDefence == 1 ? R.string.enable_fause_exception : R.string.disable_fause_exception, errorCode);
                        }
                    }
                }.execute();
                break;
            case R.id.detection_area_layout:
                intent = new Intent(this, AreaDrawingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                // The area screen is always opened for channel 1.
                intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
                startActivity(intent);
                break;
            case R.id.detection_sensitivity_layout:
                intent = new Intent(this, DetectionSensitivityActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
