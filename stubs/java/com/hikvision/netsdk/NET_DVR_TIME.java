package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a device time. */
public class NET_DVR_TIME extends NET_DVR_CONFIG {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
