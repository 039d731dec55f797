package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: one stream's compression (resolution, frame rate and bit rate, as ability indexes). */
public class NET_DVR_COMPRESSION_INFO_V30 {
    public byte byResolution;
    public int dwVideoFrameRate;
    public int dwVideoBitrate;
}
