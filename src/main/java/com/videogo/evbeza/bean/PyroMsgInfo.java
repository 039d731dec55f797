/*
 * Holds a panel message in two sets of fields, one for the table row and one for the message list.
 * Method a fills both sets from one pushed alarm, so each pair keeps the same value.
 */
package com.videogo.evbeza.bean;

import com.videogo.alarm.AlarmLogInfoEx;

import java.io.Serializable;

/**
 * An intrusion panel message: a row of the pyromsg table (id through alarmType) and, for the
 * message list, the same message as the cloud pushed it (msgId, msgTime, msgType, ...).
 */
public class PyroMsgInfo implements Serializable
{
    public int id;
    public String messageId;
    public String userName;
    public String panelId;
    public String areaName;
    public String eventInfo;
    /** 0 unread, 1 read. */
    public int isRead;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String time;
    public String inputName;
    public String deviceName;
    public int alarmType;

    /**
     * List-side fields; a fills each one with the same value as its table-side partner.
     */
    public String msgId;
    public String msgTime;
    /** 1 alarm, other values events. */
    public int msgType;
    public String msgTypeName;
    public String deviceSerial;
    public int readStatus;

    /** Fills this message from a pushed panel alarm message (messageType 5). */
    public void a(AlarmLogInfoEx alarm)
    {
        // Chained assignment stores each alarm value in both fields of a pair. id, userName,
        // areaName and inputName are left untouched, keeping whatever values they had.
        msgId = messageId = alarm.alarmLogId;
        msgTime = time = alarm.alarmTime;
        msgType = alarmType = alarm.alarmType;
        msgTypeName = eventInfo = alarm.alarmName;
        deviceSerial = panelId = alarm.deviceSerial;
        deviceName = alarm.deviceName;
        // readStatus and isRead get the same int, so both follow the isRead scale.
        readStatus = isRead = alarm.readStatus;
    }
}
