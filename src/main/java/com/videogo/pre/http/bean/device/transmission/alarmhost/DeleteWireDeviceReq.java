/*
 * Only devId and the inherited cmd are sent; devId is the same kind of id the peripheral info
 * classes carry.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Removes a wireless peripheral by its id.
 */
public class DeleteWireDeviceReq extends BaseAlarmHostReq {
    public int devId;
}
