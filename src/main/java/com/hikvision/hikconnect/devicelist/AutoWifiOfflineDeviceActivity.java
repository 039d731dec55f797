/*
 * Runs one-step Wi-Fi configuration for a device that is offline. Each attempt (at start and on
 * retry) takes a multicast lock and arms a 60-second timeout. A worker thread then rebuilds the
 * configuration manager, sends the SSID and password, and starts Bonjour discovery. Discovery
 * results pass through discoveryHandler to the main thread, which matches the serial number and
 * advances the UI to the Wi-Fi-connected or platform-connected step. If the platform state never
 * arrives, the timeout stops everything and QueryDeviceTask asks the server whether the device is
 * online. The stop method and the worker thread lock on the activity instance because
 * configManager is shared across threads.
 */
package com.hikvision.hikconnect.devicelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.wificonfig.LineConnectgIntroduceActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityStackManager;
import unnamed.DeviceManager2;

/**
 * 设备离线时的单步配网页面。
 */
public class AutoWifiOfflineDeviceActivity extends RootActivity implements View.OnClickListener {
	private static final String TAG = "AutoWifiOfflineDeviceActivity";

	private TextView titleView;
	private View backButton;
	private View addCameraContainer;
	private View wifiConfigTipView;
	private View cancelButton;
	private TextView statusText;
	private ImageView animationImage;
	private View retryButton;
	private Button lineConnectButton;
	private View lineConnectContainer;
	private View lineConnectOkButton;

	/**
	 * Read from the "SerialNo" extra. It is used both to filter discovery results and to look the
	 * device up on the server.
	 */
	private String serialNo;
	String wifiPassword = "";
	String wifiSsid = "";
	String verifyCode = "";
	/**
	 * Derived from the device type. It decides whether the wired-connection button and the wired
	 * hint are shown after a failure.
	 */
	private boolean supportNetWork;

	/**
	 * Created in onCreate, set to null by a full stop, and rebuilt by the attempt's worker thread.
	 * It can therefore be null between a full stop and the next start.
	 */
	OneStepWifiConfigurationManager configManager;
	/**
	 * Forwards each found device as a what=0 message. The state checks and UI changes then run in
	 * discoveryHandler, which is bound to the main looper because the activity is constructed on
	 * the main thread.
	 */
	DeviceDiscoveryListener discoveryListener = new DeviceDiscoveryListener() {
		@Override
		public void onDeviceFound(DeviceInfo paramDeviceInfo) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = paramDeviceInfo;
			discoveryHandler.sendMessage(msg);
		}

		@Override
		public void onDeviceLost(DeviceInfo paramDeviceInfo) {

		}

		@Override
		public void onError(String errorInfo, int paramInt) {
			LogUtil.errorLog(TAG, errorInfo + ",errorCode:" + paramInt);
		}
	};

	/**
	 * Held while discovery runs so Bonjour's multicast packets reach the app. It is released on
	 * timeout, before re-acquiring on retry, and in onDestroy.
	 */
	WifiManager.MulticastLock multicastLock;
    /**
     * One-shot 60-second timeout, replaced on every STEP_START.
     */
    private Timer overtimeTimer;
    Handler discoveryHandler = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
                case 0:
                    DeviceInfo deviceInfo = (DeviceInfo) paramMessage.obj;
                    // Null info or a null state is dropped without changing any step.
                    if (deviceInfo == null || deviceInfo.getState() == null) {
                        LogUtil.debugLog(TAG, "接收到无效的bonjour信息 为空");
                    } else if (null != serialNo && serialNo.equals(deviceInfo.getSerialNo())) {
                        // The WIFI state stops only the sending of configuration, so Bonjour keeps
                        // listening for PLAT. The flag makes each transition fire once per attempt
                        // even if the device announces repeatedly.
                        if ("WIFI".equals(deviceInfo.getState().name())) {
                            if (!wifiConnected) {
                                wifiConnected = true;
                                LogUtil.debugLog(TAG, "接收到设备连接上wifi信息 " + deviceInfo.toString());
                                stopConfigOnThread();
                                updateConnectStep(STEP_WIFI_CONNECTED);
                            }
                        } else if ("PLAT".equals(deviceInfo.getState().name())) {
                            // Cancelling the timeout stops it from triggering the server query
                            // later. Because platConnected is now true, STEP_PLAT_CONNECTED shows
                            // success directly.
                            if (!platConnected) {
                                platConnected = true;
                                LogUtil.debugLog(TAG, "接收到设备连接上PLAT信息 " + deviceInfo.toString());
                                cancelOvertimeTimer();
                                updateConnectStep(STEP_PLAT_CONNECTED);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Passed to the configuration manager and refreshed whenever the manager is rebuilt.
     */
    String maskIp;

    /**
     * Both flags are reset at every STEP_START so a new attempt can accept new announcements.
     */
    private boolean wifiConnected = false;
    private boolean platConnected = false;
    /**
     * Step codes for updateConnectStep. The codes 1000 and 1002 are used only inside
     * QueryDeviceTask.
     */
    private static final int STEP_START = 100;
    private static final int STEP_WIFI_CONNECTED = 101;
    private static final int STEP_PLAT_CONNECTED = 102;
    private static final int STEP_QUERY_SUCESS = 1000;
    private static final int STEP_NO_DEVICE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_connecting_offline);
        // Keeps the screen on for the up-to-60-second attempt.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        serialNo = getIntent().getStringExtra("SerialNo");
        verifyCode = getIntent().getStringExtra("very_code");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        String deviceType = getIntent().getStringExtra("device_type");
        wifiSsid = getIntent().getStringExtra("wifi_ssid");
        supportNetWork = DeviceUtil.isSupportNetWork(deviceType);
        // Only logged; the flow does not branch on it.
        boolean isSupportWifi = getIntent().getBooleanExtra("support_Wifi", true);

        LogUtil.debugLog(TAG, "serialNo = " + serialNo +
                ",wifiSSID = " + wifiSsid + ",isSupportNetWork " + supportNetWork
                + ",isSupportWifi " + isSupportWifi + ",deviceType=" + deviceType);

        maskIp = BaseUtil.getMaskIpAddress(this.getApplicationContext());
        // The first STEP_START worker immediately fully stops this manager and builds a new one.
        configManager = new OneStepWifiConfigurationManager(this, maskIp);
        LogUtil.debugLog(TAG, wifiSsid + " " + maskIp);

        backButton = findViewById(R.id.btnBack);
        cancelButton = findViewById(R.id.cancel_btn);
        titleView = (TextView) findViewById(R.id.tvTitle);
        addCameraContainer = findViewById(R.id.addCameraContainer);
        lineConnectContainer = findViewById(R.id.lineConnectContainer);
        statusText = (TextView) findViewById(R.id.tvStatus);
        retryButton = (TextView) findViewById(R.id.btnRetry);
        lineConnectButton = (Button) findViewById(R.id.btnLineConnet);
        lineConnectOkButton = findViewById(R.id.btnLineConnetOk);
        animationImage = (ImageView) findViewById(R.id.imgAnimation);
        wifiConfigTipView = findViewById(R.id.tvDeviceWifiConfigTip);

        titleView.setText(R.string.wifi_set1);

        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        lineConnectButton.setOnClickListener(this);
        lineConnectOkButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Starts the first attempt as soon as the views are bound.
        updateConnectStep(STEP_START);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the lock on the caller's thread, then runs the full stop on a new thread so the
     * caller does not wait. Used from onDestroy.
     */
    private synchronized void stopBonjourOnThread() {
        if (this.multicastLock != null) {
            this.multicastLock.release();
            this.multicastLock = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();

                stopConfigAndBonjour(false);
                LogUtil.debugLog(TAG, "stopBonjourOnThread .cost time = " + (System.currentTimeMillis() - t) + "ms");
            }
        }).start();
        LogUtil.debugLog(TAG, "stopBonjourOnThread ..................");
    }

    /**
     * Stops only the sending and keeps the manager and Bonjour alive, so a PLAT announcement can
     * still be received.
     */
    private synchronized void stopConfigOnThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                stopConfigAndBonjour(true);
                LogUtil.debugLog(TAG, "stopConfigOnThread .cost time = " + (System.currentTimeMillis() - t) + "ms");
            }
        }).start();
    }

    /**
     * true stops sending only; false also stops Bonjour and drops the manager. It locks the same
     * monitor as the worker's block, so a stop cannot interleave with a start. A null manager
     * makes repeated calls no-ops.
     */
    private synchronized void stopConfigAndBonjour(boolean isStopConfigOnly) {
        if (configManager != null) {
            if (isStopConfigOnly) {
                configManager.stopConfig();
            } else {
                configManager.stopConfig();
                configManager.stopBonjour();
                configManager = null;
            }
            LogUtil.debugLog(TAG, "stopConfigAndBonjour is invoked...");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnFinish:
                HikStat.onEvent(this, HikAction.ACTION_ADDDEVICE_closecloud);
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
                break;
            case R.id.cancel_btn:
                showAddCameraPanel();
                break;
            // Restarts the whole flow with a fresh lock, a fresh timer and a rebuilt manager.
            case R.id.btnRetry:
                updateConnectStep(STEP_START);
                break;
            case R.id.btnLineConnet:
                HikStat.onEvent(this, HikAction.ACTION_Wifi_Line_connect);
                intent = new Intent(
                        AutoWifiOfflineDeviceActivity.this,
                        LineConnectgIntroduceActivity.class);
                intent.putExtra(LineConnectgIntroduceActivity.KEY_FROM,
                        LineConnectgIntroduceActivity.FROM_OFFLINE_DEVICE);
                startActivity(intent);
                break;
            // After the user confirms the wired connection, it hides the failure buttons.
            // platConnected is false here, so STEP_PLAT_CONNECTED runs the server query rather
            // than showing success.
            case R.id.btnLineConnetOk:
                showAddCameraPanel();
                // 更新状态
                retryButton.setVisibility(View.GONE);
                lineConnectButton.setVisibility(View.GONE);
                updateConnectStep(STEP_PLAT_CONNECTED);
                titleView.setText(R.string.wifi_set1);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps from the cancel/wired views to the add-camera container. onBackPressed reads
     * cancelButton's visibility to pick its branch.
     */
    private void showAddCameraPanel() {
        cancelButton.setVisibility(View.GONE);
        lineConnectContainer.setVisibility(View.GONE);
        addCameraContainer.setVisibility(View.VISIBLE);
        titleView.setText(R.string.wifi_set1);
    }

    /**
     * Drives the UI through the steps. The status text is always made visible and cleared before
     * the step sets it.
     */
    private void updateConnectStep(int step) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("");
        switch (step) {
            case STEP_START:
                HikStat.onEvent(this, HikAction.ACTION_Wifi_Retry_none);
                animationImage.setVisibility(View.VISIBLE);
                statusText.setText(R.string.device_wifi_connecting);

                // The resource must be an animation list, or the cast below fails.
                animationImage.setImageResource(R.drawable.divce_config_wifi_wait);
                ((AnimationDrawable) animationImage.getDrawable()).start();

                retryButton.setVisibility(View.GONE);
                lineConnectButton.setVisibility(View.GONE);
                // Releasing any earlier lock first keeps retries from stacking acquisitions on a
                // reference-counted lock, where each acquire needs one release.
                if (multicastLock != null) {
                    multicastLock.release();
                    multicastLock = null;
                }
                WifiManager wifimanage = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                multicastLock = wifimanage.createMulticastLock("videogo_multicate_lock");
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();

                wifiConnected = false;
                platConnected = false;

                // The timeout action runs on the UI thread. It releases the lock, does a full stop
                // (waiting if the worker holds the monitor), then enters STEP_PLAT_CONNECTED. With
                // platConnected still false, that starts QueryDeviceTask.
                final Runnable onMainThread = new Runnable() {
                    @Override
                    public void run() {
                        long t = System.currentTimeMillis();
                        if (multicastLock != null) {
                            multicastLock.release();
                            multicastLock = null;
                        }
                        stopConfigAndBonjour(false);
                        LogUtil.debugLog(TAG, "stopBonjour cost time = " + (System.currentTimeMillis() - t) + "ms");
                        updateConnectStep(STEP_PLAT_CONNECTED);

                    }
                };

                // Cancelling the earlier timer keeps a previous attempt's timeout from firing into
                // this one.
                if (overtimeTimer != null) {
                    overtimeTimer.cancel();
                    overtimeTimer = null;
                }
                overtimeTimer = new Timer();
                overtimeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogUtil.debugLog(TAG, "startOvertimeTimer");
                        runOnUiThread(onMainThread);
                    }
                }, 60 * 1000);

                // Under the activity monitor, it fully stops any previous manager and bails out if
                // the activity is finishing. It then rebuilds the manager, starts sending, and
                // starts Bonjour.
                new Thread(new Runnable() {
                    public void run() {
                      synchronized (AutoWifiOfflineDeviceActivity.this) {
                        stopConfigAndBonjour(false);
                        if (isFinishing()) {
                            return;
                        }
                        if (configManager == null) {
                            maskIp = BaseUtil.getMaskIpAddress(getApplicationContext());
                            configManager = new OneStepWifiConfigurationManager(AutoWifiOfflineDeviceActivity.this, maskIp);
                            LogUtil.debugLog(TAG, wifiSsid + " " + maskIp);
                        }
                        // The result is only logged. 2 is logged as sending started, 3 as a
                        // parameter error, and 1 as a send already in progress; the flow continues
                        // the same way in every case.
                        int startConfig = configManager.startConfig(wifiSsid, wifiPassword, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
                        if (startConfig == 2) {
                            LogUtil.debugLog(TAG, "开始向网关地址: " + maskIp + " 发送数据: ssid: "
                                    + wifiSsid);
                        } else if (startConfig == 3) {
                            LogUtil.debugLog(TAG, "调用发送接口: 参数异常");
                        } else if (startConfig == 1) {
                            LogUtil.debugLog(TAG, "正在发送，请稍候...");
                        }
                        if (!isFinishing()) {
                            // Discovery starts only when the connection type equals 3. Otherwise
                            // only the timeout or a user action can end the attempt.
                            if (ConnectionDetector.getConnectionType(AutoWifiOfflineDeviceActivity.this) == 3) {
                                if (configManager != null) {
                                    configManager.startBonjour(discoveryListener);
                                }
                            }
                        }
                      }

                    }
                }).start();
                break;
            // The device has joined Wi-Fi. The UI keeps showing progress while waiting for PLAT or
            // the timeout.
            case STEP_WIFI_CONNECTED:
                HikStat.onEvent(this, HikAction.ACTION_Wifi_Retry_wifi);
                statusText.setText(R.string.device_wifi_connecting);
                animationImage.setImageResource(R.drawable.divce_config_wifi_wait);
                ((AnimationDrawable) animationImage.getDrawable()).start();
                retryButton.setVisibility(View.GONE);
                lineConnectButton.setVisibility(View.GONE);
                break;
            // The flag is true only when discovery saw PLAT. The timeout and the wired-OK button
            // reach this step with it false, which triggers the server check.
            case STEP_PLAT_CONNECTED:
                if (platConnected) {
                    showConnectSuccess();
                } else {
                    new QueryDeviceTask().execute();
                }
                break;
        }
    }

    /**
     * Cancels the timer but keeps the reference. Cancelling an already cancelled Timer has no
     * effect.
     */
    private void cancelOvertimeTimer() {
        if (overtimeTimer != null) overtimeTimer.cancel();
    }

    /**
     * Refreshes the device from the server, then reads it from DeviceManager2. If a BaseException
     * occurs, deviceInfo stays null and the failure UI follows. The Boolean result is always true
     * and is not used.
     */
    final class QueryDeviceTask extends HikAsyncTask<String, Void, Boolean> {
        DeviceInfoEx deviceInfo = null;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean bRet = true;

            try {
                CameraMgtCtrl.refreshDevice(serialNo);
                deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(serialNo);
            } catch (BaseException e) {
                LogUtil.debugLog(TAG, "查找设备出错，e=" + e.toString());
            }

            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean i) {
            super.onPostExecute(i);

            if (deviceInfo != null && deviceInfo.isOnline()) {
                showConnectSuccess();
            } else {
                // step starts at STEP_NO_DEVICE and falls through into the STEP_QUERY_SUCESS
                // branch, so the whole failure layout is applied on every miss.
                int step = STEP_NO_DEVICE;
                switch (step) {
                    case STEP_NO_DEVICE:
                        lineConnectButton.setText(R.string.how_to_connect);
                        step = STEP_QUERY_SUCESS;
                    case STEP_QUERY_SUCESS:
                    default:
                        statusText.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.VISIBLE);
                        // The wired button and the wired-connection message appear only when
                        // supportNetWork is true.
                        if (supportNetWork) {
                            lineConnectButton.setVisibility(View.VISIBLE);
                        }
                        lineConnectButton.setText(R.string.how_to_connect);
                        animationImage.setImageResource(R.drawable.connect_failed);
                        if (supportNetWork) {
                            statusText
                                    .setText(R.string.connect_failed_please_retry_or_use_wired_connection);
                        } else {
                            statusText.setText(R.string.connect_failed_please_retry);
                        }
                        break;
                }
            }
        }

    }

    /**
     * Showing wifiConfigTipView is the marker onBackPressed uses to detect success.
     */
    private void showConnectSuccess() {
        titleView.setText(R.string.complete_txt);
        statusText.setText(R.string.device_wifi_connecting_success);
        animationImage.setImageResource(R.drawable.connect_success);
        wifiConfigTipView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 配网成功后，退出时关闭之前的配网页面
        if (wifiConfigTipView.getVisibility() == View.VISIBLE) {
            // On success, it also finishes the earlier configuration and reset pages if the stack
            // manager registered them under their class names.
            HashMap<String, Activity> activityMap = ActivityStackManager.getInstance().activityMap;
            Activity autoWifiNetActivity = activityMap.get(AutoWifiNetConfigActivity.class.getName());
            if (autoWifiNetActivity != null) {
                autoWifiNetActivity.finish();
            }
            Activity resetActivity = activityMap.get(ResetIntroduceActivity.class.getName());
            if (resetActivity != null) {
                resetActivity.finish();
            }

            finish();
        } else if (cancelButton.getVisibility() == View.VISIBLE) {
            showAddCameraPanel();
        } else if (retryButton.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            // An attempt is still running, so back asks for confirmation. "Wait" just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.auto_wifi_dialog_connecting_msg)
                    .setPositiveButton(R.string.update_exit,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    finish();
                                }
                            })
                    .setNegativeButton(R.string.wait,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                }
                            }).create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelOvertimeTimer();

        stopBonjourOnThread();

    }

}
