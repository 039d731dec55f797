/*
 * Holds the unread counts and the newest alarm and leave message, each with a plain getter and
 * setter; the two newest items are kept by reference and stay null until set.
 */
package com.videogo.restful.bean.resp;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.leavemessage.LeaveMessageItem;

/**
 * Unread message counts of the account, with the newest alarm and leave message.
 */
public class MsgCount {
    private int alarmCount;
    private int leaveCount;
    /**
     * totalCount is stored on its own, not computed: with alarmCount 3 and leaveCount 2,
     * getTotalCount still returns whatever setTotalCount last stored, or 0.
     */
    private int totalCount;
    private AlarmLogInfoEx newAlarm;
    private LeaveMessageItem newLeaveMessage;

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public AlarmLogInfoEx getNewAlarm() {
        return newAlarm;
    }

    public void setNewAlarm(AlarmLogInfoEx newAlarm) {
        this.newAlarm = newAlarm;
    }

    public LeaveMessageItem getNewLeaveMessage() {
        return newLeaveMessage;
    }

    public void setNewLeaveMessage(LeaveMessageItem newLeaveMessage) {
        this.newLeaveMessage = newLeaveMessage;
    }
}
