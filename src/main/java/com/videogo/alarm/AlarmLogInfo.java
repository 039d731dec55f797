/*
 * Carries one alarm record of a device channel as the message list gets it, marked as message type
 * 1 at construction; its getters turn the raw type code into an AlarmType and an empty or missing
 * device name into null.
 */
package com.videogo.alarm;

import android.text.TextUtils;

/**
 * One alarm message of a device channel: its id, time, type, picture and read state.
 */
public class AlarmLogInfo extends BaseMessageInfo {
    public String alarmLogId;
    public String deviceSerial;
    public String deviceName;
    public int channelNo;
    /** Server alarm type code, see {@link AlarmType}. */
    public int alarmType;
    public String alarmName;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String alarmStartTime;
    public String alarmTime;
    public String alarmPicUrl;
    /** 0 unread, 1 read. */
    public int readStatus;
    public boolean encrypted;
    public String checkSum;
    /** The detector alarm this camera alarm was raised with, or null. */
    public AlarmLogInfo linkedAlarmLog;

    public AlarmLogInfo() {
        messageType = 1;
    }

    public AlarmType getAlarmType() {
        // Codes no constant has give AlarmType.UNKNOWN, never null.
        return AlarmType.fromCode(alarmType);
    }

    public String getDeviceName() {
        return TextUtils.isEmpty(deviceName) ? null : deviceName;
    }
}
