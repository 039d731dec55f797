/*
 * Subscriber for the time-zone task of DeviceSettingPresenter$17. A TRUE result makes the view
 * reload its settings through loadSettings. An error hides loading and passes a
 * VideoGoNetSDKException code to setLoadingState. On success, loading is hidden in onCompleted, so
 * it clears only after loadSettings has run.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.hikvision.hikconnect.widget.timepiker.TimePaternData;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class DeviceSettingPresenter$18
        extends Subscriber {

    DeviceSettingPresenter$18(DeviceSettingPresenter deviceSettingPresenter, TimePaternData timePaternData) {
        presenter = deviceSettingPresenter;
        timePattern = timePaternData;
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        if (throwable != null) {
            // Any other exception type leaves the view with loading hidden and no error shown.
            if (throwable instanceof VideoGoNetSDKException) {
                presenter.view.setLoadingState(((VideoGoNetSDKException)throwable).getErrorCode());
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        if ((((Boolean) obj).booleanValue()) && (presenter.view != null)) {
            presenter.view.loadSettings();
        }
    }

    final DeviceSettingPresenter presenter;
    final TimePaternData timePattern;
}
