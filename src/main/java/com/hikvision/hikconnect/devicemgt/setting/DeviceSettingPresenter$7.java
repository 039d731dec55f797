/*
 * Subscriber for the notify switch task of DeviceSettingPresenter$6. A TRUE result hands the
 * captured item and requested status to setDetailState. An error hides loading and, for a
 * VideoGoNetSDKException, passes the error code and the requested status to setStatus. Completion
 * does nothing.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;
import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$7
        extends Subscriber {

    DeviceSettingPresenter$7(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem, int i) {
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
                presenter.view.setStatus(((VideoGoNetSDKException) throwable).getErrorCode(), value);
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        // The task only ever emits TRUE, so this flag check passes whenever onNext runs.
        Boolean flag = (Boolean) obj;
        presenter.view.hideLoading();

        if (flag.booleanValue() && (presenter.view != null)) {
            presenter.view.setDetailState(localIndex, value);
        }
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
    final int value;
}
