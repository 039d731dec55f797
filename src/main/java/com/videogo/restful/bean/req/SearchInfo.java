/*
 * Mutable bean on BaseInfo holding the serial to look up plus a user type code.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of looking a device up by its serial.
 */
public class SearchInfo extends BaseInfo {
    private String deviceSerial;
    /**
     * User type as an int code; 0 when not set.
     */
    private int userType;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
