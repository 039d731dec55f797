package com.oblatix.stream;

/**
 * Stand-in for the stream client's play parameters: the device and channel, the stream source and
 * type, the session, and for a LAN device the device SDK user id and channel (-1 when not used).
 */
public class InitParam {
    public String szDevSerial;
    public int iChannelNumber;
    public int iChannelCount;
    public int iStreamType;
    public int iStreamSource;
    public int iStreamInhibit;
    public int iStreamTimeOut;
    public int iClnType;
    public String szClientSession;
    public String szHardwareCode;
    public String szLid;
    public String szCloudServerIP;
    public int iCloudServerPort;
    public String szPermanetkey;
    public int iPlaybackSpeed;
    public int iNetSDKUserId = -1;
    public int iNetSDKChannelNumber;
}
