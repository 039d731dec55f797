/*
 * Holds the serial, channel, alarm type and start time that pick out one pushed alarm. Every field
 * is a plain getter and setter pair with no checks.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * A pushed alarm to delete, named by device, channel, type and start time.
 */
public class DelPushMsg extends BaseInfo {
    private String serial;
    private int channelNo;
    private int alarmType;
    /**
     * startTime is a String passed through unparsed, so its format is whatever the caller
     * supplies.
     */
    private String startTime;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
