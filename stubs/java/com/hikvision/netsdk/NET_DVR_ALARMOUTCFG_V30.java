package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: an alarm output's configuration (its name). */
public class NET_DVR_ALARMOUTCFG_V30 extends NET_DVR_CONFIG {
    public byte[] sAlarmOutName = new byte[32];
}
