package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the enabled state of the analog and IP channels, one byte per channel (1 enabled). */
public class NET_DVR_DIGITAL_CHANNEL_STATE extends NET_DVR_CONFIG {
    public byte[] byAnalogChanState = new byte[64];
    public byte[] byDigitalChanState = new byte[64];
}
