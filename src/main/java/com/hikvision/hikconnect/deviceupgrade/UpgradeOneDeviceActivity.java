/*
 * Shows the firmware state of one device while DeviceManager3 drives the upgrade. onCreate shows
 * any task already held for this serial, then asks for a new check. From then on, every
 * DeviceUpdateStateEvent for this serial is passed to showState. showState stores the state it
 * draws in the state field, and the single button reads that field to decide between download and
 * upgrade.
 */
package com.hikvision.hikconnect.deviceupgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceManager3;
import unnamed.DeviceUpdateStateEvent;
import unnamed.DeviceUpgradeTask;
import unnamed.DeviceManager2;

/**
 * Firmware of one device: checks for a package, downloads it, upgrades the device and reboots it,
 * through DeviceManager3, showing each state it posts (1 check, 2 check ended, 3 package ready,
 * 4-6 download, 7-9 upgrade, 10-12 reboot) and the error text of a failure.
 */
public class UpgradeOneDeviceActivity extends BaseActivity {

    private DeviceInfoEx deviceInfo;
    private TextView versionView;
    private TextView stateView;
    private Button actionButton;
    /**
     * The last state drawn. The button reads it, so a tap matches the text on screen; it is 0
     * before any task arrives.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_one_device_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.device_upgrade);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Finishes before register(), so onDestroy has to check isRegistered.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        if (deviceInfo == null) {
            showMessage(R.string.device_have_not_added);
            finish();
            return;
        }
        versionView = (TextView) findViewById(R.id.version_tv);
        stateView = (TextView) findViewById(R.id.upgrade_state_tv);
        actionButton = (Button) findViewById(R.id.upgrade_btn);
        versionView.setText(deviceInfo.getVersion());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States 3 and 5 start a download, and states 6 and 8 start the upgrade. In every
                // other state showState has hidden the button.
                if (state == 3 || state == 5) {
                    DeviceManager3.getInstance().startDownload(deviceInfo, false);
                } else if (state == 6 || state == 8) {
                    DeviceManager3.getInstance().startUpgrade(deviceInfo);
                }
            }
        });
        // Registered before checkUpdate, so any state the check posts from here on reaches this
        // page.
        EventBus.getDefault().register(this);
        // A task that is already running is shown at once, so reopening the page during a download
        // or upgrade shows its current state.
        DeviceUpgradeTask task = DeviceManager3.getInstance().getState(deviceInfo.getDeviceSerial());
        if (task != null) {
            showState(task);
        }
        DeviceManager3.getInstance().checkUpdate(deviceInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceUpdateStateEvent event) {
        // Events for other devices, and events without a task, are ignored.
        if (event.task != null && deviceInfo.getDeviceSerial().equals(event.key)) {
            showState(event.task);
        }
    }

    private void showState(DeviceUpgradeTask task) {
        state = task.state;
        // Hidden by default; only states 3, 5, 6 and 8 show it again.
        actionButton.setVisibility(View.GONE);
        switch (task.state) {
            case 1:
                stateView.setText(R.string.upgrade_checking);
                break;
            case 2:
                // Result code 1901 shows the newest-version text; any other code is mapped through
                // getErrorStringRes.
                stateView.setText(task.resultCode == 1901 ? getString(R.string.upgrade_is_newest)
                        : getString(DeviceUpgradeUtils.getErrorStringRes(task.resultCode)));
                break;
            case 3:
            case 5:
                // State 3 shows the package-found text and state 5 shows the error for its result
                // code; both offer the download button.
                stateView.setText(task.state == 3 ? getString(R.string.upgrade_package_found)
                        : getString(DeviceUpgradeUtils.getErrorStringRes(task.resultCode)));
                actionButton.setText(R.string.upgrade_download);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                // The download progress is formatted into the string resource.
                stateView.setText(getString(R.string.upgrade_downloading, task.getProgress()));
                break;
            case 6:
            case 8:
                stateView.setText(task.state == 6 ? getString(R.string.upgrade_downloaded)
                        : getString(DeviceUpgradeUtils.getErrorStringRes(task.resultCode)));
                actionButton.setText(R.string.device_upgrade);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 7:
                stateView.setText(getString(R.string.upgrade_upgrading, task.getHelperProgress()));
                break;
            case 9:
            // States 9 and 10 both show the rebooting text.
            case 10:
                stateView.setText(R.string.upgrade_rebooting);
                break;
            case 11:
                stateView.setText(R.string.upgrade_reboot_fail);
                break;
            case 12:
                stateView.setText(R.string.upgrade_success);
                break;
            // An unknown state keeps the previous text but has already hidden the button.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
