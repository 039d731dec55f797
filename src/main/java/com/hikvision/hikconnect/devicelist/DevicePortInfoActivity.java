/*
 * Looks the device up in DeviceManager2 by the serial extra and fills three text rows from its
 * HiDDNS port info. The rows show the domain, the command port with its mapped port, and the HTTP
 * port with its mapped port. A tap on the help row opens the port setup help through
 * ActivityUtils.
 */
package com.hikvision.hikconnect.devicelist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.HiddnsDeviceInfo;
import com.videogo.widget.TitleBar;

import unnamed.DeviceManager2;

/** The ports a device is mapped to through HiDDNS (domain, command and HTTP ports), with a link to the help page. */
public class DevicePortInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_port_info_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.settings_ports);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        // For an unknown device or one without port info, the screen says the device is not added
        // and closes; return keeps the views below from being filled.
        if (deviceInfo == null || deviceInfo.portInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        // Each port row pairs the device's port with the port it is mapped to through HiDDNS,
        // formatted by its string resource.
        HiddnsDeviceInfo ports = deviceInfo.portInfo;
        ((TextView) findViewById(R.id.port_domain_tv)).setText(ports.domain);
        ((TextView) findViewById(R.id.port_cmd_tv)).setText(getString(R.string.port_cmd, ports.getCmdPort(), ports.mappingHiddnsCmdPort));
        ((TextView) findViewById(R.id.port_http_tv)).setText(getString(R.string.port_http, ports.hiddnsHttpPort, ports.mappingHiddnsHttpPort));
        findViewById(R.id.port_help_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openPortConfigHelp(DevicePortInfoActivity.this);
            }
        });
    }
}
