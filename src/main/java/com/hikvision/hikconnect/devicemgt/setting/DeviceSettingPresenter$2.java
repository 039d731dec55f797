/*
 * Subscriber for the sound collection switch task of DeviceSettingPresenter$23. A TRUE result
 * shows the requested status on the captured item through setChannel. An error passes the
 * VideoGoNetSDKException code, together with the requested status, to showResult. Loading is
 * hidden on both paths.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;
import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$2
        extends Subscriber {

    DeviceSettingPresenter$2(DeviceSettingPresenter deviceSettingPresenter, int i, DeviceInfo2 settingItem) {
        presenter = deviceSettingPresenter;
        value = i;
        localIndex = settingItem;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        if (throwable != null) {
            if (throwable instanceof VideoGoNetSDKException) {
                presenter.view.showResult(((VideoGoNetSDKException)throwable).getErrorCode(), value);
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        // The task only ever returns TRUE or throws, so the flag check passes whenever onNext
        // runs; a null emission would throw on unboxing.
        Boolean flag = (Boolean) obj;
        presenter.view.hideLoading();
        if (flag.booleanValue() && (presenter.view != null)) {
            presenter.view.setChannel(localIndex, value);
        }
    }

    final DeviceSettingPresenter presenter;
    final int value;
    final DeviceInfo2 localIndex;
}
