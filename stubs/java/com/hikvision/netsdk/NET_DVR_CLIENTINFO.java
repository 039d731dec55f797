package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the V30 preview request. */
public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
