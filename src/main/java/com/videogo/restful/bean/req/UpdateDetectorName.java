/*
 * Read-only bean on BaseInfo holding a device serial, the detector's channel serial and its new
 * name.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of renaming a detector of an alarm device.
 */
public class UpdateDetectorName extends BaseInfo {
    private String deviceSerial;
    /**
     * Serial of the detector within that device.
     */
    private String channelSerial;
    private String name;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getChannelSerial() {
        return channelSerial;
    }

    public String getName() {
        return name;
    }
}
