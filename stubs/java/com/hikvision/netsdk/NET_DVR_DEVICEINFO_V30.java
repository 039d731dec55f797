package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the device SDK's login result: serial number, channel counts and first channel numbers. */
public class NET_DVR_DEVICEINFO_V30 {
    public byte[] sSerialNumber = new byte[48];
    public byte byAlarmOutPortNum;
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byZeroChanNum;
    public byte byStartDTalkChan;
    public byte byHighDChanNum;
    public byte byStartDChan;
}
