/*
 * Shows a device without video: name, serial, model, version and online state, looked up in the
 * cache by the serial extra. onCreate registers with the EventBus and then fills the views once
 * through showDevice. Each UpdateCameraListEvent re-runs showDevice on the main thread, so the
 * page follows cache changes. onDestroy unregisters.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.activity.UpdateCameraListEvent;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceManager2;

/**
 * Information page of a device without video (alarm host, detector, ...): name, serial, model,
 * version and state. It reloads when the device's peripherals change.
 */
public class NonVideoDeviceInfoActivity extends BaseActivity {

    /**
     * Only the serial is kept, not the device object, so every reload reads the device currently
     * in the cache.
     */
    private String deviceSerial;
    private TextView nameView;
    private TextView serialView;
    private TextView modelView;
    private TextView versionView;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_video_device_info_page);
        deviceSerial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.device_info);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nameView = (TextView) findViewById(R.id.device_name);
        serialView = (TextView) findViewById(R.id.device_serial);
        modelView = (TextView) findViewById(R.id.device_model);
        versionView = (TextView) findViewById(R.id.device_version);
        stateView = (TextView) findViewById(R.id.device_state);
        // Registered before the first showDevice, so an update posted during start-up is not
        // missed; if showDevice finishes the page, onDestroy still unregisters.
        EventBus.getDefault().register(this);
        showDevice();
    }

    private void showDevice() {
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
        // The device can also disappear on a later reload, and the page then closes at that point.
        if (deviceInfo == null) {
            showMessage(R.string.device_have_not_added);
            finish();
            return;
        }
        nameView.setText(deviceInfo.getDeviceName());
        serialView.setText(deviceInfo.getDeviceSerial());
        modelView.setText(deviceInfo.getModelName());
        versionView.setText(deviceInfo.getVersion());
        // isOnline picks between the two fixed texts; no other state is shown.
        stateView.setText(deviceInfo.isOnline() ? R.string.online : R.string.offline);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted the event, which the view
     * updates in showDevice need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCameraListEvent event) {
        showDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the default bus would keep delivering events to the destroyed activity and
        // keep it referenced.
        EventBus.getDefault().unregister(this);
    }
}
