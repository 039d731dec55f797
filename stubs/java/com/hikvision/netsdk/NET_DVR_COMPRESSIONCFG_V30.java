package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a channel's stream compression settings (main and sub stream). */
public class NET_DVR_COMPRESSIONCFG_V30 extends NET_DVR_CONFIG {
    /** The main stream. */
    public NET_DVR_COMPRESSION_INFO_V30 struNormHighRecordPara = new NET_DVR_COMPRESSION_INFO_V30();
    /** The sub (network) stream. */
    public NET_DVR_COMPRESSION_INFO_V30 struNetPara = new NET_DVR_COMPRESSION_INFO_V30();
}
