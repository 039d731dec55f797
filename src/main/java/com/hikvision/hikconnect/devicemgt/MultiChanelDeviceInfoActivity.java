/*
 * Shows a device's name and one plain list row per camera name, in the order getCameras returns
 * them. The device comes from the cache by the serial extra, and an unknown serial closes the page
 * with a message. The title-bar back button, the system back key and the done button all go
 * through onBackPressed. That method also opens the main screen first when the page was opened
 * with source 1.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceManager2;

/**
 * Shows a device with several channels and its cameras, opened once the device is added
 * (EXTRA_MULTICHANNEL_SOURCE 1) or from its settings; "done" returns to the main screen.
 */
public class MultiChanelDeviceInfoActivity extends BaseActivity {

    /**
     * Value of EXTRA_MULTICHANNEL_SOURCE, 0 when the extra is absent; only 1 changes what going
     * back does.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_chanel_device_info_page);
        String serial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        source = getIntent().getIntExtra("com.videogo.EXTRA_MULTICHANNEL_SOURCE", 0);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.device_info);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(serial);
        // The return after finish is needed: finish does not stop onCreate, and the code below
        // would dereference the null device.
        if (deviceInfo == null) {
            showMessage(R.string.device_have_not_added);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.device_name)).setText(deviceInfo.getDeviceName());
        // Camera names are copied into a list of strings for a stock single-line ArrayAdapter, so
        // rows carry no camera object and have no click handling.
        List<String> names = new ArrayList<String>();
        for (CameraInfoEx camera : deviceInfo.getCameras()) {
            names.add(camera.getCameraName());
        }
        ((ListView) findViewById(R.id.channel_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // The done button behaves exactly like back, including the jump to the main screen for
        // source 1.
        findViewById(R.id.complete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opened right after adding the device: going back leads to the main screen.
        if (source == 1) {
            ActivityUtils.openMainOrEmpty(this, true);
        }
        // Runs for every source, so from settings (source 0) going back only closes this page.
        finish();
    }
}
