/*
 * continueTime is sent next to cmd, and no range check is made here.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Sets how long the host's alarm sounds, in seconds.
 */
public class SetWarnContinueTimeReq extends BaseAlarmHostReq {
    public int continueTime;
}
