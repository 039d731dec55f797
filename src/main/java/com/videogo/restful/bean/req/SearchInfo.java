package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of looking a device up by its serial.
 */
public class SearchInfo extends BaseInfo {
    private String deviceSerial;
    private int userType;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getUserType() {
        return userType;
    }
}
