/*
 * Subscriber for the enablePush task of DeviceSettingPresenter$15. On success it hides loading
 * and, when the emitted flag is true, calls dismissLoading. On error it hides loading and passes
 * the error code to showCount, but only for a VideoGoNetSDKException, such as the task's
 * no-network error.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class DeviceSettingPresenter$16
        extends Subscriber {

    DeviceSettingPresenter$16(DeviceSettingPresenter deviceSettingPresenter) {
        presenter = deviceSettingPresenter;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        // Other exception types are dropped once loading is hidden, so the view gets no error code
        // for them.
        if (throwable != null) {
            if ((throwable instanceof VideoGoNetSDKException) && (presenter.view != null)) {
                presenter.view.showCount(((VideoGoNetSDKException)throwable).getErrorCode());
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        Boolean flag = (Boolean) obj;
        presenter.view.hideLoading();
        if ((flag.booleanValue()) && (presenter.view != null)) {
            presenter.view.dismissLoading();
        }
    }

    final DeviceSettingPresenter presenter;
}
