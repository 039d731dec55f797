/*
 * Shows the device's current language for online devices that report a support_language capability
 * and, on tap, opens ChooseLanguageActivity to pick another.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import com.hikvision.hikconnect.R;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.devicelist.ChooseLanguageActivity;
import com.videogo.device.DeviceInfoEx;

import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class LanguageHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    @BindView(R.id.deviceLanguage)
    TextView mDeviceLanguage;

    public LanguageHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }

        DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx != null) {
            // An empty support_language or an offline device hides the row. The row is shown again
            // once both conditions hold.
            if (!TextUtils.isEmpty(deviceInfoEx.getCapabilityValue("support_language")) && deviceInfoEx.isOnline()) {
                itemView.setVisibility(View.VISIBLE);
                mDeviceLanguage.setText(deviceInfoEx.deviceLanguage);
            }else {
                itemView.setVisibility(View.GONE);
            }

            // The click listener is attached even when the item is hidden; onClick rechecks the
            // capability itself.
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Passes the raw support_language value as the language extra and starts the chooser for a
     * result with request code 1003, so the choice arrives in the activity's onActivityResult;
     * does nothing without an activity, device info or a non-empty capability.
     */
    @Override
    public void onClick(View v) {
        DeviceInfoEx deviceInfoEx=host.getDeviceInfo();
        Activity activity = host.getActivity();

        if (activity != null && deviceInfoEx != null && !TextUtils.isEmpty(deviceInfoEx.getCapabilityValue
                ("support_language"))) {
            Intent intent = new Intent(activity, ChooseLanguageActivity.class);
            intent.putExtra("language", deviceInfoEx.getCapabilityValue("support_language"));
            activity.startActivityForResult(intent, 1003);
        }
    }
}
