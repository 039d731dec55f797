/*
 * Each command class extends this and adds its own fields next to cmd, which stays 0 if never set.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost.base;

/**
 * A command for an alarm host, sent as JSON through the cloud transmission; cmd names the command.
 */
public class BaseAlarmHostReq {
    public int cmd;
}
