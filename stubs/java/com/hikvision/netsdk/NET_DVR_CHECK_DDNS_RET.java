package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a device's state at the DDNS server: 0 normal, 1 unknown, 2 offline. */
public class NET_DVR_CHECK_DDNS_RET {
    public short wRegionID;
    public byte byDevStatus;
}
