/*
 * Mutable bean on BaseInfo with the fields that name a push identity: a device type code, a token,
 * a user name and an app type.
 */
package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * The phone's push identity whose delivery ends.
 */
public class PushLogout extends BaseInfo {
    /**
     * Device type as an int code; 0 when not set.
     */
    private int deviceType;
    private String token;
    private String userName;
    /**
     * App type is a string rather than an int code.
     */
    private String appType;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
