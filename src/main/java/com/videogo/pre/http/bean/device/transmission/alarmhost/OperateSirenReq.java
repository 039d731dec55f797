/*
 * devId names the siren as the host lists it; operate is sent without any range check.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Switches a wireless siren on (1) or off (0).
 */
public class OperateSirenReq extends BaseAlarmHostReq {
    public int devId;
    public int operate;
}
