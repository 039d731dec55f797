package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a PTZ command for a channel. */
public class ST_PTZ_INFO {
    public String szCommand;
    public int iChannel;
    public String szAction;
    public int iSpeed;
    public int iPresetIndex;
}
