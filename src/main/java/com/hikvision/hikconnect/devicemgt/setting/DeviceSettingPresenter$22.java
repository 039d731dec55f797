/*
 * Subscriber for the switch status list of DeviceSettingPresenter$21. On success it hides loading
 * and hands the whole list, unfiltered, to showSwitchStatus. On error it hides loading and passes
 * a VideoGoNetSDKException code to showError. Completion does nothing.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.List;

import rx.Subscriber;

final class DeviceSettingPresenter$22
        extends Subscriber {

    DeviceSettingPresenter$22(DeviceSettingPresenter deviceSettingPresenter) {
        presenter = deviceSettingPresenter;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        if (throwable != null) {
            if (throwable instanceof VideoGoNetSDKException) {
                presenter.view.showError(((VideoGoNetSDKException)throwable).getErrorCode());
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        presenter.view.hideLoading();
        presenter.view.showSwitchStatus(list);
    }

    final DeviceSettingPresenter presenter;
}
