/*
 * Renders the header row with the device's image, its name and a "type(serial)" line, and opens
 * ModifyDeviceNameActivity for a result when tapped. Each refresh() reads everything again from
 * the host's DeviceInfoEx and leaves the row clickable with its arrow shown.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.ModifyDeviceNameActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class DeviceInfoHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    @BindView(R.id.device_image)
    ImageView mDeviceImageView;
    @BindView(R.id.device_name)
    TextView mDeviceNameView;
    @BindView(R.id.device_type_sn)
    TextView mDeviceTypeSnView;
    @BindView(R.id.device_info_arrow)
    View mDeviceInfoArrowView;

    public DeviceInfoHolder(DeviceItemHost host, View itemView) {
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
        // Devices in the SCP category get a fixed alarm-host icon, and all others take their
        // model's drawable.
        if ("SCP".equals(deviceInfoEx.deviceCategory)) {
            mDeviceImageView.setImageResource(R.drawable.ic_alarm_host);
        } else {
            int mDrawable1ResId = deviceModel.getDrawable1ResId();
            mDeviceImageView.setImageResource(mDrawable1ResId);
        }
        // Falls back to the raw device type when the model has no display name: type "T1" with
        // serial "ABC" gives "T1(ABC)".
        String mDeviceTypeSnText = String.format("%s(%s)",
                TextUtils.isEmpty(deviceModel.getDisplay()) ? deviceInfoEx.getDeviceType()
                        : deviceModel.getDisplay(),
                deviceInfoEx.getDeviceSerial());
        mDeviceNameView.setText(deviceInfoEx.getDeviceName());
        // The second line is hidden when the name already equals that text, so the same string is
        // not shown twice.
        if (mDeviceTypeSnText.equals(deviceInfoEx.getDeviceName())) {
            mDeviceTypeSnView.setVisibility(View.GONE);
        } else {
            mDeviceTypeSnView.setText(mDeviceTypeSnText);
            mDeviceTypeSnView.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(this);
        mDeviceInfoArrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ModifyDeviceNameActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", host.getDeviceInfo().getDeviceSerial());
        // Request code 0 identifies this rename result when it returns to the host activity.
        activity.startActivityForResult(intent, 0);
    }

}
