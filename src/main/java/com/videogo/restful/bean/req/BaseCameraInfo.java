/*
 * Adds a device serial and a channel number to BaseInfo's parameters. The getters and setters pass
 * values through unchanged, and an unset channel reads 0.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Common request parameters plus the camera the request is about: device serial and channel.
 */
public class BaseCameraInfo extends BaseInfo {
    private String deviceSerial;
    private int channelNo;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
