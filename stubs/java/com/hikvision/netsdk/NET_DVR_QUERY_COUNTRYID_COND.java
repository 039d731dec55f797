package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a query for the region servers of a country. */
public class NET_DVR_QUERY_COUNTRYID_COND {
    public byte[] szSvrAddr = new byte[64];
    public short wCountryID;
    public byte[] szClientVersion = new byte[32];
}
