/*
 * Shows a multi-channel entry only for online devices with more than one channel. On tap it logs
 * event 140027, then opens the multi-channel screen for that device.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.camera.MultiChannelActivity;
import com.videogo.device.DeviceInfoEx;

public final class MultiChannelPresenter extends BaseDeviceItemPresenter implements View.OnClickListener {
    public MultiChannelPresenter(DeviceItemHost host, View view) {
        super(host, view);
    }

    @Override
    public final void refresh() {
        if (this.host != null) {
            DeviceInfoEx deviceInfo = this.host.getDeviceInfo();
            // A single-channel device, with getChannelCount of 1, fails this test and is hidden
            // even when online.
            if (deviceInfo.isOnline() && deviceInfo.getChannelCount() > 1) {
                this.itemView.setVisibility(0);
                // The listener is attached only on the visible branch, so a hidden item gets no
                // click handler from here.
                this.itemView.setOnClickListener(this);
                return;
            }
            this.itemView.setVisibility(8);
        }
    }

    @Override
    public final void onClick(View view) {
        OblatixLog.log(new LogEvent(140027));
        Activity activity = this.host.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MultiChannelActivity.class);
            // Sends getDeviceId under the device-id extra.
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.host.getDeviceInfo().getDeviceId());
            activity.startActivity(intent);
        }
    }
}
