package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the password that activates a new device. */
public class NET_DVR_ACTIVATECFG {
    public byte[] sPassword = new byte[16];
}
