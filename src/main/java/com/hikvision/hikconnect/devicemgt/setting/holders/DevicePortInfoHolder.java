/*
 * Shows the port-information row and opens DevicePortInfoActivity for the device when tapped.
 * refresh() shows the row only when the device is online, has portInfo, reports
 * support_hiddns_config as 1 and the stored INTEGER_KEY_2 preference is not 2. The "needs
 * configuration" label then follows isPortConfigNeeded().
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import com.hikvision.hikconnect.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.devicelist.DevicePortInfoActivity;
import com.videogo.device.DeviceInfoEx;

import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;
import unnamed.LogEvent;
import unnamed.PreferenceKey;

public class DevicePortInfoHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    @BindView(R.id.need_config_port_tv)
    TextView mNeedConfigTv;

    public DevicePortInfoHolder(DeviceItemHost host, View itemView) {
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

        // support_hiddns_config must be exactly 1 here, whereas the other rows accept any nonzero
        // support value. The preference is read again on every refresh.
        final boolean shouldShow = deviceInfoEx.isOnline()
                && PreferenceKey.INTEGER_KEY_2.get().intValue() != 2
                && deviceInfoEx.portInfo != null
                && 1 == deviceInfoEx.getSupportValue("support_hiddns_config");
        if (shouldShow) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            if (deviceInfoEx.isPortConfigNeeded()) {
                mNeedConfigTv.setVisibility(View.VISIBLE);
            } else {
                mNeedConfigTv.setVisibility(View.GONE);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        // The LogEvent is logged on every tap, before the null checks, so it is recorded even when
        // no screen opens.
        OblatixLog.log(new LogEvent(140014));

        Activity activity = host.getActivity();
        DeviceInfoEx mDeviceInfoEx = host.getDeviceInfo();
        if (activity == null || mDeviceInfoEx == null) {
            return;
        }
        Intent intent = new Intent(activity, DevicePortInfoActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", mDeviceInfoEx.getDeviceSerial());
        activity.startActivity(intent);
    }
}
