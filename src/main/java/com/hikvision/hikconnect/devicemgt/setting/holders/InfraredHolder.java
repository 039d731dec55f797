/*
 * Shows an infrared-light toggle with a matching tip for online camera devices and forwards toggle
 * taps to the host as ActionEvent 8.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceInfoEx;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class InfraredHolder extends BaseDeviceItemPresenter implements View.OnClickListener{
    @BindView(R.id.infrared_button)
    Button mInfraredButton;

    @BindView(R.id.infrared_tip)
    TextView mInfraredTip;

    public InfraredHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    /**
     * Visible only when support_close_infrared_light is exactly 1, the device is online and its
     * model is a camera; any other combination hides the item. infraredLightStatus 1 selects the
     * on drawable and the first tip, any other value the off drawable and the second tip.
     */
    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }

        com.videogo.device.DeviceInfoEx deviceInfoEx=host.getDeviceInfo();
        if (deviceInfoEx != null) {
            if (deviceInfoEx.getCapability(
                    "support_close_infrared_light") == 1 && deviceInfoEx.isOnline() &&
                    deviceInfoEx.getDeviceModel().isCamera()) {
                itemView.setVisibility(View.VISIBLE);
                mInfraredButton.setBackgroundResource((deviceInfoEx.infraredLightStatus
                        == 1) ? R.drawable.autologin_on : R.drawable.autologin_off);
                mInfraredTip.setText(
                        (deviceInfoEx.infraredLightStatus == 1) ? R.string.infrared_light_tip1 : R.string.infrared_light_tip2);
                mInfraredButton.setOnClickListener(this);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the infrared button dispatches; other IDs fall through to default and do nothing.
        switch (v.getId()) {
        case R.id.infrared_button:
            if (host != null) {
                host.dispatchEvent(new ActionEvent(8),this);
            }
            break;
        default:
            break;
        }
    }
}
