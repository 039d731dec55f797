/*
 * Background task run by showVideoStream. It checks network availability, then calls enablePush
 * for the captured serial on the device control singleton. It returns TRUE after that call, so the
 * subscriber in DeviceSettingPresenter$16 sees either TRUE or an exception.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.hikvision.hikconnect.main.CustomApplication;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;

import java.util.concurrent.Callable;

import unnamed.DeviceInfoCtrl;

final class DeviceSettingPresenter$15 implements Callable<Boolean> {

    DeviceSettingPresenter$15(DeviceSettingPresenter deviceSettingPresenter, String s) {
        presenter = deviceSettingPresenter;
        serial = s;
    }

    @Override
    public final Boolean call()
            throws Exception {
        Boolean enable = Boolean.TRUE;
        // 99991: no network connection
        if (!ConnectionDetector.isNetworkAvailable(CustomApplication.getInstance())) {
            // Failing before the request gives the subscriber a VideoGoNetSDKException with this
            // code, which DeviceSettingPresenter$16 passes to showCount.
            throw new VideoGoNetSDKException("", 99991);
        }
        DeviceInfoCtrl.getInstance().enablePush(serial);
        return enable;
    }

    final DeviceSettingPresenter presenter;
    final String serial;
}
