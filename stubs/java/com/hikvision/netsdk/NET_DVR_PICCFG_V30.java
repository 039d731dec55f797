package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a channel's picture configuration (its name). */
public class NET_DVR_PICCFG_V30 extends NET_DVR_CONFIG {
    public byte[] sChanName = new byte[32];
}
