/*
 * Shows the serial of the newly added device. On Done it posts a RefreshEvent on the default
 * EventBus, so subscribers can reload their device lists, and closes. No back button is added to
 * the title bar.
 */
package com.hikvision.hikconnect.devicelist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import unnamed.RefreshEvent;

/**
 * Last step of adding a device: the device (serial in "com.videogo.EXTRA_DEVICE_ID") is on the
 * network. "Done" reloads the device lists and closes the screen.
 */
public class AutoWifiSuccessActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_success_page);
        // A missing serial is shown as an empty string rather than null in the text.
        String serial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.auto_wifi_title_add_device);
        ((TextView) findViewById(R.id.success_device_tv)).setText(
                getString(R.string.auto_wifi_success_device, serial == null ? "" : serial));
        findViewById(R.id.success_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish, so subscribers receive it as this screen closes.
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            }
        });
    }
}
