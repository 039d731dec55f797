/*
 * Alarm entry that is filled from the server JSON under its OptionalReportField names and then
 * converted into the app's AlarmLogInfoEx by convToAlarmLogInfo. The conversion renames some
 * fields, such as alarmId to alarmLogId and isChecked to readStatus. It also turns the int flag
 * isEncrypt into a boolean.
 */
package com.videogo.restful.bean.resp;

import com.videogo.alarm.AlarmLogInfoEx;

import unnamed.OptionalReportField;

/**
 * One alarm as the server's alarm lists return it; fields are filled from the JSON by name.
 */
public class AlarmItem {
    @OptionalReportField(name = "alarmId")
    private String alarmId;
    @OptionalReportField(name = "deviceSerial")
    private String deviceSerial;
    @OptionalReportField(name = "deviceName")
    private String deviceName;
    @OptionalReportField(name = "channelNo")
    private int channelNo;
    @OptionalReportField(name = "alarmType")
    private int alarmType;
    @OptionalReportField(name = "alarmName")
    private String alarmName;
    @OptionalReportField(name = "alarmStart")
    private String alarmStart;
    @OptionalReportField(name = "alarmTime")
    private String alarmTime;
    @OptionalReportField(name = "alarmPicUrl")
    private String alarmPicUrl;
    @OptionalReportField(name = "isChecked")
    private int isChecked;
    @OptionalReportField(name = "isEncrypt")
    private int isEncrypt;
    @OptionalReportField(name = "checkSum")
    private String checkSum;

    public AlarmLogInfoEx convToAlarmLogInfo() {
        AlarmLogInfoEx info = new AlarmLogInfoEx();
        info.alarmLogId = alarmId;
        info.deviceSerial = deviceSerial;
        info.deviceName = deviceName;
        info.channelNo = channelNo;
        info.alarmType = alarmType;
        info.alarmName = alarmName;
        info.alarmStartTime = alarmStart;
        // When alarmTime is null or empty, the start time stands in for it. For example, alarmTime
        // "" with alarmStart S gives info.alarmTime S, so the alarm time is never left blank while
        // a start time exists.
        info.alarmTime = alarmTime == null || alarmTime.isEmpty() ? alarmStart : alarmTime;
        info.alarmPicUrl = alarmPicUrl;
        // The raw int is copied as it is and is not reduced to a boolean.
        info.readStatus = isChecked;
        // Only exactly 1 counts as encrypted, so 0, 2 or any other value gives false.
        info.encrypted = isEncrypt == 1;
        info.checkSum = checkSum;
        return info;
    }
}
