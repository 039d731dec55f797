/*
 * Background task run by getTimeZone that returns the cloud's switch status list for the captured
 * serial. An exception from getSwitchStatus reaches the subscriber in DeviceSettingPresenter$22 as
 * an error.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.bean.resp.DeviceSwitchStatus;

import java.util.List;
import java.util.concurrent.Callable;

import unnamed.CloudRepository;

final class DeviceSettingPresenter$21 implements Callable<List<DeviceSwitchStatus>> {

    DeviceSettingPresenter$21(DeviceSettingPresenter deviceSettingPresenter, String s) {
        presenter = deviceSettingPresenter;
        serial = s;
    }

    @Override
    public final List<DeviceSwitchStatus> call()
            throws Exception {
        return CloudRepository.getInstance().getSwitchStatus(serial);
    }

    final DeviceSettingPresenter presenter;
    final String serial;
}
