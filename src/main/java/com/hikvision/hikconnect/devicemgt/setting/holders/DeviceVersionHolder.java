/*
 * Presents a device's firmware version row in the settings list and opens the single-device
 * upgrade screen when an upgrade is pending. refresh picks the path: offline devices and non-W2S
 * models are drawn at once by updateVersionView, while an online W2S device first shows a spinner
 * and asks the host for channel update information through ActionEvent 5. The public
 * hasChannelUpdate and channelUpdateInfos fields carry that channel result into updateVersionView
 * and onClick.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import com.hikvision.hikconnect.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.deviceupgrade.UpgradeOneDeviceActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.pre.model.device.ChanelUpdateInfo;

import java.util.List;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;
import unnamed.ObjectSerializer;

public class DeviceVersionHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.version)
    TextView mVersionView;

    @BindView(R.id.version_newest)
    View mVersionNewestView;

    @BindView(R.id.version_notice)
    View mVersionNoticeView;

    @BindView(R.id.version_arrow)
    View mVersionArrowView;

    @BindView(R.id.chanel_update_info_loading)
    ProgressBar mChanelUpdateInfoLoading;

    /**
     * Starts true and is cleared after the first W2S refresh sends event 5. Later refreshes go
     * straight to updateVersionView and do not request the channel info again.
     */
    private boolean mIsChanelUpdateInfoPeding = true;

    public DeviceVersionHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    /**
     * Does nothing without a host or device info. In the W2S loading branch the row is made
     * non-clickable and every badge is hidden, so only the version text and spinner show until
     * updateVersionView runs.
     */
    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        com.videogo.device.DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx != null) {
            // Offline devices, every model other than W2S, and W2S once the channel info was
            // requested go straight to updateVersionView, which hides the row when offline.
            if (!deviceInfoEx.isOnline()) {
                updateVersionView();
            } else if (deviceInfoEx.getDeviceModel() != DeviceModel.W2S || !mIsChanelUpdateInfoPeding) {
                updateVersionView();
            } else {
                // W2S: show loading while the channel update info is requested once
                mChanelUpdateInfoLoading.setVisibility(View.VISIBLE);
                mVersionView.setText(deviceInfoEx.getVersion());
                mVersionNoticeView.setVisibility(View.GONE);
                mVersionArrowView.setVisibility(View.GONE);
                mVersionNewestView.setVisibility(View.GONE);

                itemView.setOnClickListener(null);
                // Event 5 goes out at most once per holder; clearing the flag right after sends
                // the next refresh to updateVersionView instead of requesting again.
                if (host != null && mIsChanelUpdateInfoPeding) {
                    host.dispatchEvent(new ActionEvent(5),this);
                    mIsChanelUpdateInfoPeding = false;
                }
            }
        }
    }

    /**
     * When true, updateVersionView shows the upgrade notice even if the device itself reports no
     * upgrade, and onClick attaches channelUpdateInfos.
     */
    public boolean hasChannelUpdate = false;
    public List<ChanelUpdateInfo> channelUpdateInfos;

    /**
     * Offline hides the whole item; online shows it, hides the spinner, then picks a layout from
     * isUpgradeAvailable and hasChannelUpdate. For example, no device upgrade but hasChannelUpdate
     * true still takes the notice branch.
     */
    public final void updateVersionView() {
        if (host == null) {
            return;
        }
        com.videogo.device.DeviceInfoEx mDeviceInfoEx = host.getDeviceInfo();
        if (mDeviceInfoEx == null) {
            return;
        }
        if (mDeviceInfoEx.isOnline()) {
            itemView.setVisibility(View.VISIBLE);
            mChanelUpdateInfoLoading.setVisibility(View.GONE);
            if (!mDeviceInfoEx.isUpgradeAvailable() && !hasChannelUpdate) {
                mVersionView.setText(mDeviceInfoEx.getVersion());
                mVersionNoticeView.setVisibility(View.GONE);
                mVersionArrowView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                // A nonzero upgrade status leaves the newest badge with whatever visibility it
                // already had.
                if (mDeviceInfoEx.getUpgradeStatus() == 0) {
                    mVersionNewestView.setVisibility(View.VISIBLE);
                }
            } else {
                mVersionView.setText("");
                mVersionNewestView.setVisibility(View.GONE);
                mVersionNoticeView.setVisibility(View.VISIBLE);
                mVersionArrowView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(this);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens UpgradeOneDeviceActivity with the device ID and a true deviceInfo flag; returns
     * without navigating if the host has no activity or device info.
     */
    @Override
    public void onClick(View v) {
        Activity activity = host.getActivity();
        com.videogo.device.DeviceInfoEx mDeviceInfoEx = host.getDeviceInfo();
        if (activity == null || mDeviceInfoEx == null) {
            return;
        }
        Intent upgrade = new Intent(activity, UpgradeOneDeviceActivity.class);
        upgrade.putExtra("com.videogo.EXTRA_DEVICE_ID", mDeviceInfoEx.getDeviceID());
        upgrade.putExtra("deviceInfo", true);
        // pass the pending channel upgrades along
        if (hasChannelUpdate && channelUpdateInfos != null && !channelUpdateInfos.isEmpty()) {
            // Serialized with ObjectSerializer and added only when hasChannelUpdate is set and the
            // list has at least one entry.
            upgrade.putExtra("com.videogo.EXTRA_CHANNEL_INFO", ObjectSerializer.serialize(channelUpdateInfos));
        }
        activity.startActivity(upgrade);
    }
}
