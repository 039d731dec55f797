/*
 * Shows a device's alarm duration as a settings row and opens the alarm-time editor when the row
 * is tapped. refresh() reads the host's DeviceInfoEx, hides the row unless extStatus.alarmDuration
 * is zero or more, and otherwise writes the duration in seconds and makes this object the row's
 * click listener. onClick() then launches AlarmTimeSettingActivity with the current value.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import com.hikvision.hikconnect.R;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmTimeSettingActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceExtStatus;
import com.videogo.device.DeviceInfoEx;

import java.util.Locale;

import unnamed.AppSettings;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class AlarmDurationHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    @BindView(R.id.alarming_continue_time_tv)
    TextView mAlarmingTimeContinueTv;

    public AlarmDurationHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx == null) {
            return;
        }
        DeviceExtStatus deviceExtStatus = deviceInfoEx.extStatus;
        // A negative alarmDuration hides the row, while zero still shows it: a value of 0 gives a
        // visible row reading "0s".
        boolean isSmartHousePanel = deviceExtStatus != null && deviceExtStatus.alarmDuration >= 0;
        itemView.setVisibility(isSmartHousePanel ? View.VISIBLE : View.GONE);
        // Visibility was set just above, so this returns exactly when the row was hidden, and the
        // click listener is attached only to a visible row.
        if (deviceExtStatus == null || itemView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The default locale is used, so 30 becomes "30s", written in that locale's digits.
        mAlarmingTimeContinueTv.setText(String.format(Locale.getDefault(), "%ds", deviceExtStatus.alarmDuration));
        itemView.setOnClickListener(this);
    }


    @Override public void onClick(View v) {
        // Device info is read again at click time, and nothing opens if the status or the activity
        // is no longer available.
        DeviceInfoEx mDeviceItem = host.getDeviceInfo();
        BaseActivity activity = host.getActivity();
        if (mDeviceItem == null || mDeviceItem.extStatus == null || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AlarmTimeSettingActivity.class);
        // Passes 3 as key_des_type and the current duration as key_origin_value to
        // AlarmTimeSettingActivity.
        intent.putExtra("key_des_type", 3);
        intent.putExtra("key_origin_value", mDeviceItem.extStatus.alarmDuration);
        // the setting screen sets the time on the current device, handed over through AppSettings
        AppSettings.getInstance().currentDeviceSerial = mDeviceItem.getDeviceSerial();
        activity.startActivity(intent);
    }
}
