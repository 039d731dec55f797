package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.BaseSubscriber;
import unnamed.SettingItem;

final class DeviceSettingPresenter$9
        extends BaseSubscriber {

    /**
     * Subscriber for the type 10 switch call.
     */
    DeviceSettingPresenter$9(DeviceSettingPresenter deviceSettingPresenter, SettingItem settingItem, int i) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
        value = i;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        if (throwable != null) {
            if (throwable instanceof VideoGoNetSDKException) {
                // The error code and the requested value go to the view so it can restore its
                // state.
                presenter.view.setProgressValue(((VideoGoNetSDKException)throwable).getErrorCode(), value);
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        Boolean flag = (Boolean) obj;
        // hideLoading runs before the null check on view.
        presenter.view.hideLoading();
        // A FALSE result or a null view skips the update.
        if ((presenter.view == null) || !(flag.booleanValue())) {
            return;
        }
        presenter.view.setEncryption(localIndex, value);
    }

    final DeviceSettingPresenter presenter;
    final SettingItem localIndex;
    final int value;
}
