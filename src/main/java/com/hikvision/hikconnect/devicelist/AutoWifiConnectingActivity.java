/*
 * Polls the cloud for the device's online state. start() resets the 60 second deadline, restarts
 * the one-step Wi-Fi broadcast and posts poll. poll queries CameraMgtCtrl on a worker thread and
 * hands the answer to onPollResult on the main thread. onPollResult then does one of three things:
 * opens the success screen, shows the failure state and failure screen once the deadline has
 * passed, or schedules the next poll 5 seconds later. The retry button, a new intent and the
 * failure screen's result code 1 all call start() again.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import unnamed.DeviceAddState;

/**
 * Waits for the device being added ({@link DeviceAddState}: serial, Wi-Fi mode 0 or wired mode 1)
 * to come online at the cloud: in Wi-Fi mode it first sends the network of the "wifi_ssid" and
 * "wifi_password" extras to the device (one-step Wi-Fi), then asks every 5 seconds for up to 60
 * seconds, then shows the success screen, or the failure screen, whose retry starts again.
 */
public class AutoWifiConnectingActivity extends RootActivity {

    /**
     * Milliseconds from one result to the next query; against TIMEOUT of 60000 this gives roughly
     * a dozen queries per attempt.
     */
    static final long POLL_INTERVAL = 5000;
    static final long TIMEOUT = 60000;

    /**
     * Bound to the main looper, so poll and onPollResult run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView statusTv;
    private View retryBtn;
    private String serial;
    private long deadline;
    /**
     * Set in onDestroy; a query already in flight still posts its result, and this flag makes
     * onPollResult ignore it.
     */
    private boolean stopped;
    private OneStepWifiConfigurationManager configManager;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean online;
                    try {
                        // Any exception counts as not online, so a failed query is simply retried
                        // on the next poll until the deadline.
                        DeviceInfoEx device = CameraMgtCtrl.getCameraInfo(serial);
                        online = device != null && device.isOnline();
                    } catch (Exception e) {
                        online = false;
                    }
                    final boolean isOnline = online;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPollResult(isOnline);
                        }
                    });
                }
            }).start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_connecting_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.auto_wifi_title_add_device);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusTv = (TextView) findViewById(R.id.connecting_status_tv);
        retryBtn = findViewById(R.id.connecting_retry_btn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so sendWifi reads its Wi-Fi extras.
        setIntent(intent);
        start();
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        handler.removeCallbacks(poll);
        stopWifi();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the failure screen's retry answers 1
        if (resultCode == 1) {
            start();
        }
    }

    private void start() {
        serial = DeviceAddState.getInstance().deviceId;
        // Each start gives a fresh 60 seconds from now.
        deadline = System.currentTimeMillis() + TIMEOUT;
        // Drops any pending poll before a new one is posted.
        handler.removeCallbacks(poll);
        statusTv.setText(DeviceAddState.getInstance().mode == 1
                ? R.string.auto_wifi_connecting_wired : R.string.auto_wifi_connecting_wifi);
        retryBtn.setVisibility(View.GONE);
        sendWifi();
        handler.post(poll);
    }

    /** Sends the network's name and password for the device to pick up, as the offline-device screen does. */
    private void sendWifi() {
        // Stops any earlier broadcast first, so only one manager runs.
        stopWifi();
        String ssid = getIntent().getStringExtra("wifi_ssid");
        // Only Wi-Fi mode with an SSID extra broadcasts; wired mode 1 only polls.
        if (DeviceAddState.getInstance().mode == 0 && ssid != null) {
            configManager = new OneStepWifiConfigurationManager(this, BaseUtil.getMaskIpAddress(getApplicationContext()));
            configManager.startConfig(ssid, getIntent().getStringExtra("wifi_password"), 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
        }
    }

    private void stopWifi() {
        if (configManager != null) {
            configManager.stopConfig();
            configManager = null;
        }
    }

    private void onPollResult(boolean online) {
        if (stopped) {
            return;
        }
        // The broadcast stops on success or timeout and keeps running while polls continue.
        if (online || System.currentTimeMillis() >= deadline) {
            stopWifi();
        }
        if (online) {
            Intent intent = new Intent(this, AutoWifiSuccessActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", serial);
            startActivity(intent);
            finish();
        } else if (System.currentTimeMillis() >= deadline) {
            statusTv.setText(R.string.auto_wifi_connect_failed);
            retryBtn.setVisibility(View.VISIBLE);
            // Opened with request code 0; its answer comes back through onActivityResult.
            startActivityForResult(new Intent().setClassName(this,
                    "com.hikvision.hikconnect.devicelist.AutoWifiConnectFailActivity"), 0);
        } else {
            // Not online and time is left: the next query starts 5 seconds after this result.
            handler.postDelayed(poll, POLL_INTERVAL);
        }
    }
}
