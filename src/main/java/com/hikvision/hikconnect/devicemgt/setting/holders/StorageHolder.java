/*
 * Shows the storage row of device settings, shows a notice view inside it under two conditions,
 * and opens StorageStateActivity on tap. refresh() hides the row when the device is offline, or
 * when it has no disk support, no cloud support and empty storage info. Otherwise it shows the
 * row, decides whether the notice is shown and installs the click listener. onClick() logs event
 * 140010 and starts the activity with the device serial.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import com.hikvision.hikconnect.R;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.devicemgt.storage.StorageStateActivity;
import com.videogo.device.DeviceInfoEx;

import unnamed.AppSettings;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;
import unnamed.LogEvent;

public class StorageHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.storage_notice)
    View mStorageNoticeView;

    public StorageHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx == null) {
            return;
        }

        // All three conditions must hold to hide the row: a device with support_disk 0 and
        // support_cloud 0 but non-empty storage info is still shown when online.
        if (deviceInfoEx.getSupportValue("support_disk") == 0
                && deviceInfoEx.getSupportValue("support_cloud") == 0
                && TextUtils.isEmpty(deviceInfoEx.getStorageInfo())) {
            itemView.setVisibility(View.GONE);
            return;
        }
        if (!deviceInfoEx.isOnline()) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        // Reset first, because refresh() can run again on the same view and either check below may
        // turn the notice back on.
        mStorageNoticeView.setVisibility(View.GONE);
        // Any storage status other than "0" or "9", null included, shows the notice.
        if (!"0".equals(deviceInfoEx.getStorageStatus()) && !"9".equals(deviceInfoEx.getStorageStatus())) {
            mStorageNoticeView.setVisibility(View.VISIBLE);
        }
        // Second trigger: cloud is supported, getCloudServiceStatus() is 0 and AppSettings has
        // cloud enabled for this serial. It can only add the notice, never clear one set above.
        if (deviceInfoEx.getSupportValue("support_cloud") == 1 && deviceInfoEx.getCloudServiceStatus() == 0
                && AppSettings.getInstance().isCloudEnabled(deviceInfoEx.getDeviceSerial())) {
            mStorageNoticeView.setVisibility(View.VISIBLE);
        }
        // Set only on the visible path; the early returns leave any listener set by an earlier
        // refresh in place.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = host.getActivity();
        DeviceInfoEx deviceInfoEx = host.getDeviceInfo();

        // Checked before logging, so the event is recorded only when the activity is actually
        // started.
        if (activity == null || deviceInfoEx == null) {
            return;
        }
        OblatixLog.log(new LogEvent(140010));

        Intent intent = new Intent(activity, StorageStateActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
        activity.startActivity(intent);
    }
}
