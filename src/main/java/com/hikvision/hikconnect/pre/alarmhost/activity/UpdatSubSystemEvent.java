package com.hikvision.hikconnect.pre.alarmhost.activity;

/**
 * Posted when a peripheral was added to the alarm host, so the host screen reloads its sub-system.
 */
public class UpdatSubSystemEvent {
}
