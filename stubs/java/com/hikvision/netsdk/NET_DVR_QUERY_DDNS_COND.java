package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a query for a device's state at the DDNS server. */
public class NET_DVR_QUERY_DDNS_COND {
    public byte[] szResolveSvrAddr = new byte[64];
    public byte[] szClientVersion = new byte[32];
    public byte[] szDevNickName = new byte[64];
    public byte[] szDevSerial = new byte[48];
}
