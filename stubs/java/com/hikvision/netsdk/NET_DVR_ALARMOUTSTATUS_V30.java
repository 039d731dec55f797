package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the alarm output states, one byte per output (1 on). */
public class NET_DVR_ALARMOUTSTATUS_V30 {
    public byte[] Output = new byte[64];
}
