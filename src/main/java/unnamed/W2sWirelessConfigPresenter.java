/*
 * Shows the wireless-config entry only for an online device whose model is W2S. On tap it opens
 * the W2S wireless configuration screen with config type 1 and the device id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hikvision.hikconnect.device.w2s.wirelessconfig.W2sWireLessConfigActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

public final class W2sWirelessConfigPresenter extends BaseDeviceItemPresenter implements View.OnClickListener {
    public W2sWirelessConfigPresenter(DeviceItemHost host, View view) {
        super(host, view);
    }

    @Override
    public final void refresh() {
        if (this.host != null) {
            DeviceInfoEx deviceInfo = this.host.getDeviceInfo();
            // A null host, device record or model leaves visibility and the listener unchanged;
            // only a non-null model that is not an online W2S hides the item.
            if (deviceInfo != null) {
                DeviceModel model = deviceInfo.getDeviceModel();
                if (model != null) {
                    if (model == DeviceModel.W2S && deviceInfo.isOnline()) {
                        this.itemView.setVisibility(0);
                        this.itemView.setOnClickListener(this);
                        return;
                    }
                    this.itemView.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Both the activity and the device record must be non-null before the screen is started.
        Activity activity = this.host.getActivity();
        DeviceInfoEx deviceInfo = this.host.getDeviceInfo();
        if (activity != null && deviceInfo != null) {
            Intent intent = new Intent(activity, W2sWireLessConfigActivity.class);
            intent.putExtra("com.videogo.W2S_CONFIG_TYPE", 1);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceId());
            activity.startActivity(intent);
        }
    }
}
