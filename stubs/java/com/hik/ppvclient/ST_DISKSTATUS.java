package com.hik.ppvclient;

/** Stand-in for the P2P client's disk status struct: the disk count and a comma-separated state list. */
public class ST_DISKSTATUS {
    public int iDiskNum;
    public String sDiskStatus;
    public int iFormatRate;
}
