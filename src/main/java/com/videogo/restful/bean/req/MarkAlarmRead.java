/*
 * Adds one public list field to BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.util.List;

/**
 * Ids of the alarms to mark read.
 */
public class MarkAlarmRead extends BaseInfo {
    /**
     * Public and mutable; null unless assigned.
     */
    public List<String> alarmIds;
}
