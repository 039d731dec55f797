/*
 * Listener for the function-key request of operateFuncKeyEnable. Both outcomes hide the loading
 * indicator. Success then passes the captured item and the requested enable value to
 * setVideoQuality, and failure passes the BaseException error code to setVisible.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.exception.BaseException;

import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$11
        extends AsyncListener {

    DeviceSettingPresenter$11(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem, int i) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
        channel = i;
    }

    @Override
    public final void onError(Throwable obj) {
        // The cast assumes the data source reports failures as BaseException; any other Throwable
        // throws ClassCastException here.
        BaseException baseException = (BaseException) obj;

        super.onError(baseException);
        presenter.view.hideLoading();
        presenter.view.setVisible(baseException.getErrorCode());
    }

    @Override
    public final void onResult(Object obj, From from) {
        presenter.view.hideLoading();
        presenter.view.setVideoQuality(localIndex, channel);
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
    final int channel;
}
