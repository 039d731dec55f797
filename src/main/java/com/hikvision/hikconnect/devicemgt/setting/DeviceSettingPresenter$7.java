package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import unnamed.BaseSubscriber;
import unnamed.SettingItem;

final class DeviceSettingPresenter$7
        extends BaseSubscriber {

    /**
     * Subscriber for the notify switch call.
     */
    DeviceSettingPresenter$7(DeviceSettingPresenter deviceSettingPresenter, SettingItem settingItem, int i) {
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
                // The code and the requested value go to the view so it can restore its state.
                presenter.view.setStatus(((VideoGoNetSDKException) throwable).getErrorCode(), value);
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        Boolean flag = (Boolean) obj;
        presenter.view.hideLoading();

        // A FALSE result hides loading without updating the item.
        if (flag.booleanValue() && (presenter.view != null)) {
            presenter.view.setDetailState(localIndex, value);
        }
    }

    final DeviceSettingPresenter presenter;
    final SettingItem localIndex;
    final int value;
}
