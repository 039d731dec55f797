/*
 * Subscriber for the voice prompt toggle sent by openVoicePromot. The emitted value is ignored, so
 * any emission counts as success and the view shows the status that was sent. On error it hides
 * loading and calls showAlarm with the item. Completion does nothing.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import rx.Subscriber;
import unnamed.DeviceInfo2;

final class DeviceSettingPresenter$13
        extends Subscriber {

    /**
     * value is the status that was sent; setRecordMode receives it on success.
     */
    DeviceSettingPresenter$13(DeviceSettingPresenter deviceSettingPresenter, DeviceInfo2 settingItem, int status) {
        presenter = deviceSettingPresenter;
        localIndex = settingItem;
        value = status;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // No error code reaches the view on this path; showAlarm only receives the item.
        presenter.view.hideLoading();
        if ((presenter.view != null)) {
            presenter.view.showAlarm(localIndex);
        }
    }

    @Override
    public final void onNext(Object obj) {
        presenter.view.hideLoading();
        if ((presenter.view != null)) {
            presenter.view.setRecordMode(localIndex, value);
        }
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfo2 localIndex;
    final int value;
}
