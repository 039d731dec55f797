/*
 * Background task run by getFirmWareList. It fetches the device's switch status list from the
 * cloud and returns the first entry whose type is 6. It returns null when the list is null or
 * empty or has no such entry, and DeviceSettingPresenter$4 then only hides loading.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import com.videogo.restful.bean.resp.DeviceSwitchStatus;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.CloudRepository;

final class DeviceSettingPresenter$3 implements Callable<DeviceSwitchStatus> {

    DeviceSettingPresenter$3(DeviceSettingPresenter deviceSettingPresenter, String s) {
        presenter = deviceSettingPresenter;
        serial = s;
    }

    @Override
    public final DeviceSwitchStatus call()
            throws Exception {
        List switchStatusList = CloudRepository.getInstance().getSwitchStatus(serial);
        // Example: types [2, 6, 6] return the first type 6 entry, while types [2, 3] exhaust the
        // iterator and return null.
        if ((switchStatusList != null) && (switchStatusList.size() > 0)) {
            final Iterator iterator = switchStatusList.iterator();
            DeviceSwitchStatus switchStatus;
            // first switch status of type 6
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                switchStatus = (DeviceSwitchStatus) iterator.next();
            } while (switchStatus.getType() != 6);
            return switchStatus;

        }
        return null;
    }

    final DeviceSettingPresenter presenter;
    final String serial;
}
