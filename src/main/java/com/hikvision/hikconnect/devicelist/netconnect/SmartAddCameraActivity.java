/*
 * Runs the add attempt once the serial and verify code are known. Each attempt starts in start(),
 * which resets the view, starts a 90-second countdown on the presenter and asks the presenter to
 * search the cloud; the presenter answers through the View2 callbacks below. An online result is
 * added at once. The first offline result starts a LAN search for the serial, and a hit may go
 * through ActivateActivity before start() runs again. foundOnLan keeps this loop to one round: a
 * second offline result ends on the failure panel.
 */
package com.hikvision.hikconnect.devicelist.netconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.ActivateActivity;
import com.hikvision.hikconnect.devicelist.AutoWifiSuccessActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.widget.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.DeviceAddState;
import unnamed.SadpDeviceSearcher;

/**
 * Adds the device of {@link DeviceAddState} (serial and verify code, read from its label) to the
 * account: looks it up at the cloud and adds it when it is online; otherwise looks for it on the
 * LAN, has a new device activated first, and looks again. A countdown runs while it waits; a
 * device that cannot be added shows retry and back.
 */
public class SmartAddCameraActivity extends BaseActivity<SmartAddCameraContract.Presenter>
        implements SmartAddCameraContract.View2 {

    /**
     * Request code for ActivateActivity; onActivityResult ignores every other code.
     */
    static final int REQUEST_ACTIVATE = 1;

    LinearLayout mLineConnectFailedContainer;
    LinearLayout mDeviceAddMainContainer;
    ImageView mAnimMainImage;
    TextView mCountTimeTv;
    TextView mAddProcessTipsTv;

    /**
     * The presenter is held with its concrete type so that start() can set its canceled and
     * searchTimer fields directly; setPresenter receives the same object.
     */
    private SmartAddCameraPresenter presenter;
    private Unbinder unbinder;
    /**
     * Read once in onCreate from DeviceAddState; every retry and search reuses this copy.
     */
    private String serial;
    /** The LAN search found the device: one that is still offline at the cloud then failed to connect. */
    private boolean foundOnLan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_add_camera_page);
        unbinder = ButterKnife.bind(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.auto_wifi_title_add_device);
        titleBar.addBackButton();
        presenter = new SmartAddCameraPresenter(this);
        setPresenter(presenter);
        serial = DeviceAddState.getInstance().deviceId;
        start();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Every attempt, first or retry, passes through here: the failure panel is hidden, canceled is
     * cleared, and a new timer replaces the one in searchTimer.
     */
    private void start() {
        mLineConnectFailedContainer.setVisibility(View.GONE);
        mDeviceAddMainContainer.setVisibility(View.VISIBLE);
        mAddProcessTipsTv.setText(R.string.smart_add_searching);
        presenter.canceled = false;
        // 90 * 1000 = 90 000 ms, so the countdown starts at 90 seconds. The timer starts before
        // the search, so onTimeout can end the attempt even if the search never answers.
        presenter.searchTimer = new SearchCountDownTimer(presenter, 90 * 1000).start();
        presenter.searchDevice(serial);
    }

    public void onClickView(View view) {
        if (view.getId() == R.id.btnRetry) {
            // Clearing the flag lets a retry fall back to the LAN search once more.
            foundOnLan = false;
            start();
        } else {
            finish();
        }
    }

    @Override
    public void showSearchResult(SearchDeviceInfo searchDeviceInfo) {
        // The model is stored whatever the status, so it is set even when the add later fails.
        DeviceAddState.getInstance().deviceModel = searchDeviceInfo.getFullModel();
        // Only status 1 leads to the add call, which passes the shared verify code and the fixed
        // value 2.
        if (searchDeviceInfo.getStatus() == 1) {
            mAddProcessTipsTv.setText(R.string.smart_add_adding);
            presenter.addDevice(serial, DeviceAddState.getInstance().deviceCode, 2);
        } else if (!foundOnLan) {
            mAddProcessTipsTv.setText(R.string.smart_add_lan_searching);
            presenter.startInquiry();
            SadpDeviceSearcher searcher = SadpDeviceSearcher.getInstance();
            searcher.sadp.SADP_SetDeviceFilterRule(1, serial.getBytes());
            searcher.startSearch();
        } else {
            // The LAN search has already found the device and the cloud still does not report
            // status 1, so the attempt fails instead of searching the LAN again.
            showConnectFailed();
        }
    }

    @Override
    public void showSadpDevice(SadpDeviceInfo deviceInfo) {
        // This is set first, so that if the next cloud search still reports offline,
        // showSearchResult goes to the failure panel.
        foundOnLan = true;
        // The flags go into SadpDeviceSearcher's shared static fields, and each new hit overwrites
        // them.
        SadpDeviceSearcher.deviceActivated = deviceInfo.activated;
        SadpDeviceSearcher.hcPlatform = deviceInfo.hcPlatform;
        SadpDeviceSearcher.hcPlatformEnabled = deviceInfo.hcPlatformEnabled;
        SadpDeviceSearcher.verificationCodeModified = deviceInfo.verificationCodeModified;
        // Activation comes first when activated is 1, or when hcPlatform is 1 and
        // hcPlatformEnabled is 0. For example, (0, 1, 0) opens ActivateActivity, while (0, 1, 1)
        // searches the cloud again.
        if (deviceInfo.activated == 1 || (deviceInfo.hcPlatform == 1 && deviceInfo.hcPlatformEnabled == 0)) {
            Intent intent = new Intent(this, ActivateActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.serial);
            startActivityForResult(intent, REQUEST_ACTIVATE);
        } else {
            start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK restarts the attempt; any other result shows the failure panel, which
        // still offers retry.
        if (requestCode == REQUEST_ACTIVATE) {
            if (resultCode == RESULT_OK) {
                start();
            } else {
                showConnectFailed();
            }
        }
    }

    @Override
    public void updateCountdown(int remainingSeconds) {
        // remainingSeconds fills the format argument of the countdown string, once per tick.
        mCountTimeTv.setText(getString(R.string.smart_add_countdown, remainingSeconds));
    }

    @Override
    public void onTimeout() {
        // A timeout ends on the same panel as a failed add, so retry goes through start() again.
        showConnectFailed();
    }

    @Override
    public void showConnectFailed() {
        mDeviceAddMainContainer.setVisibility(View.GONE);
        mLineConnectFailedContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddSuccess(DeviceInfoEx deviceInfo) {
        Intent intent = new Intent(this, AutoWifiSuccessActivity.class);
        // The serial passed on is the one read in onCreate. This screen then finishes, so back
        // does not return to it.
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", serial);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAddFailed() {
        showConnectFailed();
    }
}
