/*
 * Background task run by getSoundCollectionState. It sets switch type 22 for the captured serial
 * and channel to the requested value through the static setSwitchStatus, and returns TRUE when
 * that call does not throw.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import java.util.concurrent.Callable;

import unnamed.DeviceInfoCtrl;

final class DeviceSettingPresenter$23
        implements Callable<Boolean> {

    DeviceSettingPresenter$23(DeviceSettingPresenter deviceSettingPresenter, String s, int i, int j) {
        presenter = deviceSettingPresenter;
        serial = s;
        channel = i;
        // The type is fixed here rather than passed in, so this task only ever changes switch 22.
        type = 22;
        value = j;
    }

    @Override
    public final Boolean call()
            throws Exception {
        Boolean enable = Boolean.TRUE;
        DeviceInfoCtrl.getInstance();
        // setSwitchStatus takes serial, value, type, channel, which differs from the constructor's
        // serial, channel, value order.
        DeviceInfoCtrl.setSwitchStatus(serial, value, type, channel);
        return enable;
    }

    final DeviceSettingPresenter presenter;
    final String serial;
    final int channel;
    final int type;
    final int value;
}
