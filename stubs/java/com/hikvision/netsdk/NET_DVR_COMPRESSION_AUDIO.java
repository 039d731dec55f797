package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a talk channel's audio encoding. */
public class NET_DVR_COMPRESSION_AUDIO {
    public byte byAudioEncType;
}
