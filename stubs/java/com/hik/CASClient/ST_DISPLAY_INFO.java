package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a display command for a channel. */
public class ST_DISPLAY_INFO {
    public String szCommand;
    public int iChannel;
    public String szRes;
}
