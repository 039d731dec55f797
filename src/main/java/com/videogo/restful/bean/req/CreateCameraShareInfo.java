/*
 * Holds the share span as begin and end time strings, the device SN and channel, and the share
 * password. Only getters exist and this class never assigns the fields, so each reads its default
 * until filled.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of CreateCameraShareReq: a camera share for a time span, with its password.
 */
public class CreateCameraShareInfo extends BaseInfo {
    private String beginTime;
    private String endTime;
    private String deviceSN;
    private int channelNo;
    private String password;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getPassword() {
        return password;
    }
}
