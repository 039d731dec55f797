package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the V40 preview request. */
public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int dwLinkMode;
    public int bBlocked;
    public byte byProtoType;
}
