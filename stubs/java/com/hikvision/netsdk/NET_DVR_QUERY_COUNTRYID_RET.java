package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the region servers of a country. */
public class NET_DVR_QUERY_COUNTRYID_RET {
    public byte[] szResolveSvrAddr = new byte[64];
    public byte[] szAlarmSvrAddr = new byte[64];
}
