package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a talk channel number. */
public class NET_DVR_AUDIO_CHANNEL {
    public int dwChannelNum;
}
