/*
 * Shows the door-open duration row of a device settings list and lets the user change it through a
 * dialog. refresh() shows the row only for online devices whose category is "DS-K", fills the
 * label from openDoorConfig.openDuration with an "s" suffix (a duration of 5 becomes "5s") and
 * makes the whole row clickable. onClick() opens DskTimeDialog for the same device, and the
 * dialog's callback shows a message and rewrites the label.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.DskTimeDialog;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LogUtil;

import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class OpenDoorHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.open_door_info)
    TextView mOpenDoorInfo;

    public OpenDoorHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    /**
     * 刷新门口机开门时长布局的视图
     */
    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        final DeviceInfoEx deviceInfo = host.getDeviceInfo();
        // The constant is the receiver, so a null deviceCategory simply hides the row instead of
        // throwing.
        if ("DS-K".equals(deviceInfo.deviceCategory) && deviceInfo.isOnline()) {
            itemView.setVisibility(View.VISIBLE);
            // Without a config the label keeps whatever text it already had.
            if (deviceInfo.openDoorConfig != null) {
                mOpenDoorInfo.setText(deviceInfo.openDoorConfig.openDuration + "s");
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug("open_door_layout", "open_door_layout");
        final DeviceInfoEx deviceInfo = host.getDeviceInfo();
        final BaseActivity activity = host.getActivity();
        new DskTimeDialog(activity, deviceInfo, new DskTimeDialog.TimeSetListener() {
            @Override
            public final void onTimeSet() {
                if (activity != null) {
                    activity.showMessage(R.string.save_encrypt_password_success);
                }
                // The value is read again from deviceInfo, not taken from the dialog, so the label
                // shows whatever openDuration holds when the callback runs.
                mOpenDoorInfo.setText(deviceInfo.openDoorConfig.openDuration + "s");
            }
        }).show();
    }
}
