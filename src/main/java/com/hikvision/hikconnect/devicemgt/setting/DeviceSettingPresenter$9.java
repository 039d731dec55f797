/*
 * Subscriber for the switch type 10 task of DeviceSettingPresenter$8. On a TRUE result it sends
 * the captured item and requested status to setEncryption. On error it hides loading and, for a
 * VideoGoNetSDKException, passes the error code and requested status to setProgressValue.
 * Completion does nothing.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;
import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$9
        extends Subscriber {

    DeviceSettingPresenter$9(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem, int i) {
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
                presenter.view.setProgressValue(((VideoGoNetSDKException)throwable).getErrorCode(), value);
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        Boolean flag = (Boolean) obj;
        presenter.view.hideLoading();
        // The early return covers both a missing view and a FALSE flag, and either one leaves the
        // row unchanged.
        if ((presenter.view == null) || !(flag.booleanValue())) {
            return;
        }
        presenter.view.setEncryption(localIndex, value);
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
    final int value;
}
