/*
 * Answer classes extend this; a missing errCode parses as 0 and so reads as success.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost.base;

/**
 * The host's JSON answer to a command; errCode 0 is success.
 */
public class BaseAlarmHostResp {
    public int errCode;
}
