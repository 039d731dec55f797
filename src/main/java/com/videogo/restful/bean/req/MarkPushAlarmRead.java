/*
 * Mutable bean on BaseInfo that picks out a pushed alarm by its fields rather than by an id.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * A pushed alarm to mark read, named by device, channel, type and start time.
 */
public class MarkPushAlarmRead extends BaseInfo {
    /**
     * These four values together select the alarm, for example a device serial, channel 1, an
     * alarm type code and the alarm's start time as a string.
     */
    private String deviceSerial;
    private int channelNo;
    /**
     * Alarm type as an int code; 0 if never set.
     */
    private int alarmType;
    private String alarmStartTime;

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

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }
}
