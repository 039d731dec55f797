/*
 * Subscriber for the language task of DeviceSettingPresenter$19. A TRUE result passes the stored
 * string to showToast2. An error hides loading and passes a VideoGoNetSDKException code to
 * setLoadingState. On success, loading is hidden in onCompleted.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class DeviceSettingPresenter$20
        extends Subscriber {

    DeviceSettingPresenter$20(DeviceSettingPresenter deviceSettingPresenter, String s) {
        presenter = deviceSettingPresenter;
        // modifyChanelLanguage passes the new language here, not the device serial, so showToast2
        // receives the language.
        serial = s;
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        if (throwable != null) {
            if (throwable instanceof VideoGoNetSDKException) {
                presenter.view.setLoadingState(((VideoGoNetSDKException)throwable).getErrorCode());
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        if ((((Boolean) obj).booleanValue()) && (presenter.view != null)) {
            presenter.view.showToast2(serial);
        }
    }

    final DeviceSettingPresenter presenter;
    final String serial;
}
