/*
 * devId picks the output module and relayId one relay on it; operate is sent without any range
 * check.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Switches one relay of an output module on (1) or off (0).
 */
public class OperateRelayReq extends BaseAlarmHostReq {
    public int devId;
    public int relayId;
    public int operate;
}
