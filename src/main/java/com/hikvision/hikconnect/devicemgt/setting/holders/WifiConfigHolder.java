/*
 * Binds a device-settings row that shows the device's Wi-Fi link. refresh hides the row unless the
 * device's Wi-Fi config mode is 3; in that case it shows a signal icon and the SSID for an online
 * wireless device. The row registers this holder as its click listener only when it is visible.
 * onClick then records a statistics event and opens ResetIntroduceActivity in Wi-Fi configuration
 * mode for the device serial. Both methods read the device from the host on each call, so refresh
 * must run again after the host's device info changes.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.ResetIntroduceActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceWifiInfo;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;

import unnamed.BaseDeviceItemPresenter;
import unnamed.CloudRepository;
import unnamed.DeviceItemHost;

/**
 * 更新设备wifi状态 绑定器.
 */
public class WifiConfigHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.wifi_state_singnal)
    ImageView mWifiStateSingnal;
    @BindView(R.id.wifi_state)
    TextView mWifiStateView;

    public WifiConfigHolder(DeviceItemHost host, View rootView) {
        super(host, rootView);
    }

    /**
     * Returns without touching the views when the host or its device info is null, so the row
     * keeps whatever it last showed.
     */
    @Override public final void refresh() {
        if (host == null) {
            return;
        }
        DeviceInfoEx deviceInfo = host.getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }

        if (deviceInfo.getWifiConfigMode() != 3) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            DeviceWifiInfo deviceWifiInfo = deviceInfo.wifiInfo;
            // Any other case (offline, no wifi info, or a net type other than "wireless") hides
            // the icon and clears the SSID text.
            if (deviceInfo.isOnline() && deviceWifiInfo != null &&
                    "wireless".equals(deviceWifiInfo.netType)) {
                // falls back to 70 when the configured threshold is not a number
                int threshold = 70;
                try {
                    threshold =
                            Integer.parseInt(CloudRepository.getInstance().getConfigValue("wifi_threshold"));
                } catch (NumberFormatException ignored) {
                }

                mWifiStateSingnal.setVisibility(View.VISIBLE);
                // The 90 check runs first, so it wins even if the configured threshold is above
                // 90. With the default threshold of 70, signal 95 gives device_wifi, 60 gives
                // device_wifi2 and 80 gives device_wifi3.
                if (deviceWifiInfo.signal >= 90) {
                    mWifiStateSingnal.setImageResource(R.drawable.device_wifi);
                } else if (deviceWifiInfo.signal < threshold) {
                    mWifiStateSingnal.setImageResource(R.drawable.device_wifi2);
                } else {
                    mWifiStateSingnal.setImageResource(R.drawable.device_wifi3);
                }
                mWifiStateView.setText(deviceWifiInfo.ssid);
            } else {
                mWifiStateSingnal.setVisibility(View.GONE);
                mWifiStateView.setText(null);
            }
        }
    }

    @Override public void onClick(View v) {
        // host is not null-checked here, unlike in refresh.
        Activity activity = host.getActivity();
        DeviceInfoEx deviceInfo = host.getDeviceInfo();
        if (activity == null || deviceInfo == null) {
            return;
        }

        HikStat.onEvent(activity, HikAction.DD_wifiConfig);
        // The mode is checked again at click time, so the event is logged but no screen opens if
        // the device's mode has changed since the last refresh.
        if (deviceInfo.getWifiConfigMode() == 3) {
            Intent ir = new Intent(activity,
                    ResetIntroduceActivity.class);
            ir.putExtra(ResetIntroduceActivity.EXTRA_WIFI_CONFIG, true);
            ir.putExtra("SerialNo", deviceInfo.getDeviceSerial());
            activity.startActivity(ir);
        }
    }
}
