/*
 * Listener for the video model read started by getDetectedOnlineTime. On success the Integer
 * result goes to setPlayMode with the captured item, and on failure showDetail gets the item.
 * Neither path touches the loading indicator, and the caller never shows one.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;

import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$14
        extends AsyncListener {

    DeviceSettingPresenter$14(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
    }

    @Override
    public final void onError(Throwable obj) {
        if ((presenter.view != null)) {
            presenter.view.showDetail(localIndex);
        }
    }

    @Override
    public final void onResult(Object obj, From from) {
        // The remote result is cast to Integer; a different type throws ClassCastException.
        final Integer observer = (Integer) obj;
        if ((presenter.view != null)) {
            presenter.view.setPlayMode(localIndex, observer);
        }
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
}
