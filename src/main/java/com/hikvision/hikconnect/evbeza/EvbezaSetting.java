/*
 * Shows a panel's settings screen. The serial comes from the intent, and the name comes from
 * DeviceManager2's device with that serial, falling back to empty text when none is found. The
 * history entry shows only while PyroClientHelper holds a session for the device, and a tap on it
 * opens PyroHistoryActivity with the same serial. The arm log list is filled only when the panel's
 * info has been loaded, with one row per area.
 */
package com.hikvision.hikconnect.evbeza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.widget.TitleBar;

import unnamed.DeviceManager2;
import unnamed.PyroArmLogAdapter;
import unnamed.PyroClientHelper;

/**
 * Settings of a panel: its name and serial, the history log (while the panel is connected) and
 * each area's last arm and disarm.
 */
public class EvbezaSetting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evbeza_setting);
        // Final because the history click listener reads it.
        final String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton();
        titleBar.setTitle(R.string.pyro_setting);
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
        ((TextView) findViewById(R.id.evbeza_name_tv)).setText(deviceInfo != null ? deviceInfo.getDeviceName() : "");
        ((TextView) findViewById(R.id.evbeza_serial_tv)).setText(deviceId);
        View historyView = findViewById(R.id.evbeza_history_tv);
        // the history is asked of the panel, so it needs an open connection
        historyView.setVisibility(PyroClientHelper.getInstance().sessions.get(deviceId + false) != null ? View.VISIBLE : View.GONE);
        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvbezaSetting.this, PyroHistoryActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
                startActivity(intent);
            }
        });
        // Null until the panel's info has been loaded; the arm log list is then left without an
        // adapter.
        EvbezaInfo info = PyroClientHelper.getInstance().getPanelInfo(deviceId);
        if (info != null) {
            PyroArmLogAdapter armLogAdapter = new PyroArmLogAdapter(this);
            // The adapter gets the whole panel info alongside the areas it shows as rows.
            armLogAdapter.armInfo = info;
            armLogAdapter.items.addAll(info.areas);
            ((ListView) findViewById(R.id.evbeza_armlog_lv)).setAdapter(armLogAdapter);
        }
    }
}
