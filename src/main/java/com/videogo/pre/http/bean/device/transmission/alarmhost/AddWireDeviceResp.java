package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;

/**
 * Answer to AddWireDeviceReq.
 */
public class AddWireDeviceResp extends BaseAlarmHostResp {
}
