package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a channel's display configuration (the fisheye mount type). */
public class NET_DVR_PREVIEW_DISPLAYCFG extends NET_DVR_CONFIG {
    public byte byMountType;
}
