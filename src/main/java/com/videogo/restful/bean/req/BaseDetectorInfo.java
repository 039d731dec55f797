/*
 * Pairs the owning device's serial with the peripheral's own serial over BaseInfo's parameters.
 * Both are plain strings set and read unchanged, and nothing here checks one against the other;
 * each reads null until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Common request parameters plus the detector the request is about: the serial of the device it
 * belongs to and its own serial.
 */
public class BaseDetectorInfo extends BaseInfo {
    private String deviceSerial;
    private String peripheralSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getPeripheralSerial() {
        return peripheralSerial;
    }

    public void setPeripheralSerial(String peripheralSerial) {
        this.peripheralSerial = peripheralSerial;
    }
}
