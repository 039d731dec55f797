/*
 * Shows a function-key enable toggle for the host's device and, on tap, asks the host to handle it
 * by dispatching ActionEvent 9 with this holder as source.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceExtStatus;
import com.videogo.device.DeviceInfoEx;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class FuncKeyEnableHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    @BindView(R.id.function_key_enable_button)
    Button mFunKeyEnableBtn;

    public FuncKeyEnableHolder(DeviceItemHost itemHost, View itemView) {
        super(itemHost, itemView);
    }

    /**
     * The row hides only when extStatus exists and funcKeyEnable is -1. With no extStatus the row
     * stays visible but the button gets no drawable or listener; a value of 1 shows the on
     * drawable, any other value the off one.
     */
    @Override
    public final void refresh() {

        if (host == null) {
            return;
        }

        final com.videogo.device.DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx != null) {
            final DeviceExtStatus deviceExtStatus = deviceInfoEx.extStatus;
            itemView.setVisibility(deviceExtStatus != null && deviceExtStatus.funcKeyEnable == -1 ? View.GONE : View.VISIBLE);
            if (deviceExtStatus != null && itemView.getVisibility() == View.VISIBLE) {
                mFunKeyEnableBtn.setBackgroundResource(deviceExtStatus.funcKeyEnable
                        == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
                mFunKeyEnableBtn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (host != null) {
            host.dispatchEvent(new ActionEvent(9), this);
        }
    }

}
