package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a channel's stream compression settings. */
public class NET_DVR_COMPRESSIONCFG_V30 extends NET_DVR_CONFIG {
}
