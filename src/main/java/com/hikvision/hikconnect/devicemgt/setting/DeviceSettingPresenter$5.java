/*
 * Listener for the channel update list read by getStreamMode. On success it scans the
 * ChanelUpdateInfo list and passes the list, plus whether any channel needs an update, to
 * showChannelUpdates. On failure it calls showDevice with the captured item. No loading indicator
 * is shown or hidden.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.model.device.ChanelUpdateInfo;

import java.util.List;

import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$5
        extends AsyncListener {

    DeviceSettingPresenter$5(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
    }

    @Override
    public final void onError(Throwable obj) {
        if (presenter.view != null) {
            presenter.view.showDevice(localIndex);
        }
    }

    @Override
    public final void onResult(final Object response, From from) {
        boolean hasChannelNeedUpdate = false;
        List<ChanelUpdateInfo> list = (List<ChanelUpdateInfo>) response;
        // codes 0 and 128 mean the channel needs no update
        for (ChanelUpdateInfo updateInfo : list) {
            // Example: codes [0, 128, 3] set the flag at the third entry and stop the scan, and
            // [0, 128] leave it false. An empty list also leaves it false.
            if (updateInfo.getCode() != 0 && updateInfo.getCode() != 128) {
                hasChannelNeedUpdate = true;
                break;
            }
        }
        if (presenter.view != null) {
            presenter.view.showChannelUpdates(localIndex, list, hasChannelNeedUpdate);
        }
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
}
