/*
 * Subscriber for the voice-state read started by getVoice. On success it passes the response's
 * soundEnable and soundStatus to setChannelStatus for the captured item. On failure it hides
 * loading and calls showSettings with the item. Completion does nothing.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;

import rx.Subscriber;
import unnamed.DeviceInfo2;

/**
 * 平台报警声
 */
final class DeviceSettingPresenter$12
        extends Subscriber {

    DeviceSettingPresenter$12(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(final Throwable e) {
        presenter.view.hideLoading();
        presenter.view.showSettings(localIndex);
    }

    @Override
    public final void onNext(Object obj) {
        // onNext expects the GetVoiceStateResp emitted by alarmHostBiz.getVoiceState; any other
        // type throws ClassCastException.
        final GetVoiceStateResp response = (GetVoiceStateResp) obj;
        presenter.view.hideLoading();
        if ((presenter.view != null)) {
            presenter.view.setChannelStatus((localIndex), response.soundEnable, response.soundStatus);
        }
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
}
