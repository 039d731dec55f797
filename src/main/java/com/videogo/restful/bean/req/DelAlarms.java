/*
 * The setter keeps the caller's list itself, not a copy, so later changes to that list show in the
 * request.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.util.List;

/**
 * Ids of the alarms to delete.
 */
public class DelAlarms extends BaseInfo {
    private List<String> alarmIds;

    public List<String> getAlarmIds() {
        return alarmIds;
    }

    public void setAlarmIds(List<String> alarmIds) {
        this.alarmIds = alarmIds;
    }
}
