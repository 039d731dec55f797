/*
 * Shows an item that opens the entrance password screen only for an online device of the exact
 * model checked in refresh. When tapped, it launches that screen with the device's serial number.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.hikvision.hikconnect.pre.entraceguard.EntracePwdOperateActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;

public final class EntrancePwdPresenter extends BaseDeviceItemPresenter implements View.OnClickListener {
    public EntrancePwdPresenter(DeviceItemHost host, View view) {
        super(host, view);
    }

    @Override
    public final void refresh() {
        if (this.host != null) {
            DeviceInfoEx deviceInfo = this.host.getDeviceInfo();
            // When the host or device record is null, visibility is left as it was.
            if (deviceInfo != null) {
                // The model must be exactly "DS-K".
                if ("DS-K".equals(deviceInfo.model) && deviceInfo.isOnline()) {
                    this.itemView.setVisibility(0);
                } else {
                    this.itemView.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        DeviceInfoEx deviceInfo = this.host.getDeviceInfo();
        BaseActivity activity = this.host.getActivity();
        if (activity != null && deviceInfo != null) {
            Intent intent = new Intent(activity, EntracePwdOperateActivity.class);
            // Passes the serial number, not getDeviceId, under the device-id extra.
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getSerialNumber());
            activity.startActivity(intent);
        }
    }
}
