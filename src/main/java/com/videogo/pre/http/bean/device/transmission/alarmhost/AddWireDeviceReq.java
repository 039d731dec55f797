/*
 * The fields are written as JSON next to the inherited cmd; subSystemIdx picks the sub-system that
 * the new peripheral joins.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Enrols a wireless peripheral by its serial number in a sub-system.
 */
public class AddWireDeviceReq extends BaseAlarmHostReq {
    public String serialNum;
    public int subSystemIdx;
}
