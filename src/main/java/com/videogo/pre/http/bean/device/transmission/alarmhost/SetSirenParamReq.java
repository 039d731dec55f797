/*
 * Name and volume travel together in one command; volume is a plain int, so a request built
 * without it sends 0.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;

/**
 * Sets a wireless siren's name and volume.
 */
public class SetSirenParamReq extends BaseAlarmHostReq {
    public int devId;
    public String name;
    public int volume;
}
