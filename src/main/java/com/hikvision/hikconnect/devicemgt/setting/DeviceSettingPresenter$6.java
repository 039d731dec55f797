/*
 * Background task run by getBuzzer. It checks network availability, then builds a NotifySwitch
 * request with request type 1 and the captured serial and status, and sends it through the cloud's
 * notifySwitch. It returns TRUE when the send does not throw. Both the no-network exception and
 * any cloud failure reach DeviceSettingPresenter$7 as errors.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.hikvision.hikconnect.main.CustomApplication;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;

import java.util.concurrent.Callable;

import unnamed.CloudRepository;

final class DeviceSettingPresenter$6
        implements Callable<Boolean> {

    DeviceSettingPresenter$6(DeviceSettingPresenter deviceSettingPresenter, String s, final int i) {
        presenter = deviceSettingPresenter;
        serial = s;
        status = i;
    }

    @Override
    public final Boolean call()
            throws Exception {
        // 99991: no network connection
        if (!ConnectionDetector.isNetworkAvailable(CustomApplication.getInstance())) {
            throw new VideoGoNetSDKException("", 99991);
        }
        // A new request object is built on every call, so repeated runs share no request state.
        final NotifySwitch notifySwitch = new NotifySwitch();
        notifySwitch.setReqType(1);
        notifySwitch.setSerial(serial);
        notifySwitch.setStatus(status);
        CloudRepository.getInstance().notifySwitch(notifySwitch);
        return Boolean.valueOf(true);
    }

    final DeviceSettingPresenter presenter;
    final String serial;
    final int status;
}
