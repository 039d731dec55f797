/*
 * Sends funcKeyEnable next to the inherited cmd; values other than 0 and 1 are not rejected here.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Turns the host's function key on (1) or off (0).
 */
public class OperateFuncKeyEnableReq extends BaseAlarmHostReq {
    public int funcKeyEnable;
}
