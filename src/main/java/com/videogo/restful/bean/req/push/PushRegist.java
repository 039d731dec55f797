/*
 * Mutable bean on BaseInfo that repeats PushLogout's four identity fields and adds a sim, a
 * hardware code, a position and a tag. Each field has a plain getter and setter with no checks.
 */
package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * The phone's push identity with its sim, hardware code, location and tag.
 */
public class PushRegist extends BaseInfo {
    /**
     * The same four fields as PushLogout, so one identity fills both beans alike.
     */
    private int deviceType;
    private String token;
    private String userName;
    private String appType;
    private String sim;
    private String hardCode;
    /**
     * Longitude and latitude are strings here, unlike the doubles in SquareShareInfo.
     */
    private String longitude;
    private String latitude;
    /**
     * Tag string; null when not set.
     */
    private String tag;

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

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getHardCode() {
        return hardCode;
    }

    public void setHardCode(String hardCode) {
        this.hardCode = hardCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
