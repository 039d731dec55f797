package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a defence (arming) setting for a channel. */
public class ST_DEV_DEFENCE_INFO {
    public String szDefenceType;
    public int iDefenceStatus;
    public String szDefenceActor;
    public int iChannel;
}
