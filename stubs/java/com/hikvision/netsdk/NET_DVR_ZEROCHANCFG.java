package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the zero-channel configuration. */
public class NET_DVR_ZEROCHANCFG extends NET_DVR_CONFIG {
    public byte byEnable;
}
