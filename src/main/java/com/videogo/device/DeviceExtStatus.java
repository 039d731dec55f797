package com.videogo.device;

/**
 * Extra status a device reports beside its main status; -1 marks a value the device lacks.
 */
public class DeviceExtStatus {
    public int alarmDuration = -1;
    public int funcKeyEnable = -1;
    public int statusValue;
}
