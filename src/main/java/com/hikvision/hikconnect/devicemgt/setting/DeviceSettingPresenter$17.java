/*
 * Background task run by setDeviceTime that pushes time-zone settings to the cloud for the
 * captured device. The zone code and value come from the picked TimeZoneData, and the fourth
 * argument is the device's current summerTimeEnabled. The pattern comes from the picked
 * TimePaternData or, when none was picked, from the device's timePatternValue. It returns TRUE
 * unless configTimeZone throws.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.hikvision.hikconnect.widget.timepiker.TimePaternData;
import com.videogo.device.DeviceInfoEx;

import java.util.concurrent.Callable;

import unnamed.CloudRepository;

final class DeviceSettingPresenter$17
        implements Callable<Boolean> {

    DeviceSettingPresenter$17(DeviceSettingPresenter deviceSettingPresenter, DeviceInfoEx deviceInfoEx, TimeZoneData timeZoneData, TimePaternData timePaternData) {
        presenter = deviceSettingPresenter;
        deviceInfo = deviceInfoEx;
        timeZone = timeZoneData;
        timePattern = timePaternData;
    }

    @Override
    public final Boolean call()
            throws Exception {
        // Example: with timePattern null and timePatternValue 1, configTimeZone receives 1 as the
        // pattern.
        CloudRepository.getInstance().configTimeZone(deviceInfo.getDeviceSerial(), timeZone.getTzCode(), timeZone.getTzValue(), deviceInfo.summerTimeEnabled, timePattern == null ? deviceInfo.timePatternValue : timePattern.getPatternInt());
        return Boolean.TRUE;
    }

    final DeviceSettingPresenter presenter;
    final DeviceInfoEx deviceInfo;
    final TimeZoneData timeZone;
    final TimePaternData timePattern;
}
