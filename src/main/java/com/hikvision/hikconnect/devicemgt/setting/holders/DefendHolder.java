/*
 * Shows the device's defence row and opens DetectionAlertActivity when it is tapped. refresh()
 * hides the row unless the device is online, reports support_defence and is not a W2S model.
 * Otherwise it picks one of two presentations by model. The A1, A1C, R1 and R2 group shows an
 * at-home, away or closed mode in a fixed colour. Other models show On or Off in a selector colour
 * tied to the enabled state. Whether the model is in that group is stored as the row's tag.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DetectionAlertActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;
import unnamed.LogEvent;

public class DefendHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    @BindView(R.id.defence)
    TextView mDefenceView;

    @BindView(R.id.defence_state)
    TextView mDefenceStateView;

    public DefendHolder(DeviceItemHost host, View itemView) {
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
        final DeviceModel deviceModel = deviceInfoEx.getDeviceModel();
        boolean showDefend = 0 != deviceInfoEx.getSupportValue("support_defence")
                && deviceInfoEx.isOnline()
                && DeviceModel.W2S != deviceInfoEx.getDeviceModel();
        if (showDefend) {
            // Models in this group are read through getDefenceMode(), and all others through the
            // boolean isDefenceOn().
            boolean isA1 = (DeviceModel.A1 == deviceModel || DeviceModel.A1C == deviceModel ||
                    DeviceModel.R1 == deviceModel || DeviceModel.R2 == deviceModel);

            if (isA1) {
                mDefenceView.setText(R.string.detail_defend_a1);
                mDefenceStateView.setTextColor(host.getActivity().getResources().getColor(R.color.common_sub_text));
                // 0x08:在家, 0x10:离家
                if (deviceInfoEx.getDefenceMode() == 8) {
                    mDefenceStateView.setText(R.string.defend_mode_inhome);
                } else if (deviceInfoEx.getDefenceMode() == 16) {
                    mDefenceStateView.setText(R.string.defend_mode_outhome);
                } else {
                    // Any mode other than 8 or 16, such as 0, shows as closed.
                    mDefenceStateView.setText(R.string.defend_mode_close);
                }
            } else {
                mDefenceView.setText(R.string.detail_defend_c1_c2_f1);
                mDefenceStateView.setTextColor(host.getActivity().getResources()
                        .getColorStateList(R.color.on_off_text_selector));
                mDefenceStateView.setText(deviceInfoEx.isDefenceOn() ? R.string.on : R.string.off);
                // The enabled state follows the flag, so the selector colour list set above
                // resolves according to the on or off state.
                mDefenceStateView.setEnabled(deviceInfoEx.isDefenceOn());
            }
            itemView.setVisibility(View.VISIBLE);
            // The tag stores a Boolean telling whether the model is in the A1 group. onClick()
            // here does not read it.
            itemView.setTag(isA1);
            itemView.setOnClickListener(this);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        Activity activity = host.getActivity();
        final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (activity == null || deviceInfoEx == null) {
            return;
        }
        // The LogEvent with code 140001 is logged only after the activity and device info checks
        // pass, just before launching.
        OblatixLog.log(new LogEvent(140001));
        Intent intent = new Intent(activity, DetectionAlertActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
        activity.startActivity(intent);
    }

}
