/*
 * Shows two entries for a device, micro_layout and loudspeak_layout, each of which opens
 * MicphoneVoiceActivity. refresh() decides each entry on its own: micro_layout needs
 * support_mcvolumn_set to be 1 and loudspeak_layout needs support_volumn_set to be 1, and both
 * need the device to be online. onClick() passes EXTRA_BEEL_VOICE_TYPE 0 for micro_layout and 1
 * for loudspeak_layout, together with the device serial.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.doorbell.MicphoneVoiceActivity;
import com.videogo.device.DeviceInfoEx;

import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class VoiceSpeakHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.loudspeak_layout)
    LinearLayout mLoudspeakLayout;
    @BindView(R.id.micro_layout)
    LinearLayout mMicroLayout;

    public VoiceSpeakHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final  void refresh() {
        if (host == null) {
            return;
        }

        final DeviceInfoEx deviceInfo = host.getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        // Unlike the other rows, only the two inner layouts change visibility here; itemView
        // itself is never hidden by this holder.
        if (deviceInfo.getSupportValue("support_mcvolumn_set") == 1 && deviceInfo.isOnline()) {
            mMicroLayout.setVisibility(View.VISIBLE);
            // The listener is attached only when the entry is shown; a hidden entry keeps any
            // listener set by an earlier refresh.
            mMicroLayout.setOnClickListener(this);
        } else {
            mMicroLayout.setVisibility(View.GONE);
        }
        if (deviceInfo.getSupportValue("support_volumn_set") == 1 && deviceInfo.isOnline()) {
            mLoudspeakLayout.setVisibility(View.VISIBLE);
            mLoudspeakLayout.setOnClickListener(this);
        } else {
            mLoudspeakLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = host.getActivity();
        final DeviceInfoEx deviceInfo = host.getDeviceInfo();
        // Both are needed: the activity to start the screen, and the device for its serial.
        if (activity == null || deviceInfo == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.micro_layout:
                Intent intent = new Intent(activity, MicphoneVoiceActivity.class);
                intent.putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 0);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                activity.startActivity(intent);
                break;
            case R.id.loudspeak_layout:
                // Reuses the intent variable declared in the micro_layout case, because all cases
                // of a switch share one scope.
                intent = new Intent(activity, MicphoneVoiceActivity.class);
                intent.putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 1);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                activity.startActivity(intent);
                break;
            default:
        }
    }
}
