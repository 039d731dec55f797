/*
 * Callback that the presenter's refreshDeviceList passes to DeviceLoadTask. When the load
 * finishes, it redraws the list if any local devices exist, and when logged out it marks the local
 * load done and shows the local device list.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment;

import unnamed.AppSettings;
import unnamed.DeviceLoadTask;
import unnamed.LocalDeviceManager;

final class CardChannelFragmentPresent$7 implements DeviceLoadTask.LoadCallback {
    /**
     * Reaches the presenter's package-private view field, so this class must stay in the
     * presenter's package.
     */
    final CardChannelFragmentPresent present;

    CardChannelFragmentPresent$7(CardChannelFragmentPresent cardChannelFragmentPresent) {
        this.present = cardChannelFragmentPresent;
    }

    @Override
    public final void onComplete() {
        if (LocalDeviceManager.getInstance().getDevices().size() > 0) {
            this.present.view.refreshList();
        }
        if (!AppSettings.getInstance().isLoggedIn()) {
            this.present.view.setLocalLoaded(true);
            this.present.view.showLocalDeviceList();
        }
    }
}
