/*
 * Sends devId, relayId and the new name next to cmd; the name is neither trimmed nor
 * length-checked here.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Renames one relay of an output module.
 */
public class SetRelayParamReq extends BaseAlarmHostReq {
    public int devId;
    public int relayId;
    public String name;
}
