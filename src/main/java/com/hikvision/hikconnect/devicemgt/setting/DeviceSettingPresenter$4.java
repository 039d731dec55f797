/*
 * Subscriber for the type 6 switch lookup of DeviceSettingPresenter$3. A non-null status sends its
 * getStatus value to setDeviceMode for the captured item, and a null result only hides loading. An
 * error hides loading and, for a VideoGoNetSDKException, passes the item and error code to
 * setAlarmState.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;
import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$4
        extends Subscriber {

    DeviceSettingPresenter$4(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.hideLoading();
        if ((throwable != null) && (throwable instanceof VideoGoNetSDKException)) {
            presenter.view.setAlarmState(localIndex, ((VideoGoNetSDKException) throwable).getErrorCode());
        }
    }

    @Override
    public final void onNext(Object obj) {
        final DeviceSwitchStatus switchStatus = (DeviceSwitchStatus) obj;
        presenter.view.hideLoading();
        // DeviceSettingPresenter$3 emits null when no type 6 entry exists, so missing data is
        // treated as nothing to show rather than as an error.
        if ((switchStatus != null) && (presenter.view != null)) {
            presenter.view.setDeviceMode(localIndex, switchStatus.getStatus());
        }
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
}
