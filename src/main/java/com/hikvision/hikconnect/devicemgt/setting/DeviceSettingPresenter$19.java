/*
 * Background task run by modifyChanelLanguage. It sends the captured serial and language to the
 * cloud's configLanguage and returns that result unchanged to DeviceSettingPresenter$20, which
 * casts it to Boolean.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import java.util.concurrent.Callable;

import unnamed.CloudRepository;

final class DeviceSettingPresenter$19 implements Callable {

    DeviceSettingPresenter$19(DeviceSettingPresenter deviceSettingPresenter, String s, String s1) {
        presenter = deviceSettingPresenter;
        serial = s;
        language = s1;
    }

    @Override
    public final Object call()
            throws Exception {
        return CloudRepository.getInstance().configLanguage(serial, language);
    }

    final DeviceSettingPresenter presenter;
    final String serial;
    final String language;
}
