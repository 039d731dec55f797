/*
 * Mutable bean on BaseDevInfo that adds the device's new name.
 */
package com.videogo.restful.bean.req;

/** Request of /api/device/updateName. */
public class UpadateDevName extends BaseDevInfo {
    /**
     * New name as given; null until set.
     */
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

}
