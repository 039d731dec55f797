/*
 * Base for device requests such as AddDev, DelDev, CloudPartInfo and ConfigSafeMode, which add
 * their own fields on top of this serial.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Common request parameters plus the serial of the device the request is about.
 */
public class BaseDevInfo extends BaseInfo {
    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
