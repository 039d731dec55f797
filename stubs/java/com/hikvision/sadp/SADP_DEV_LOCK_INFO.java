package com.hikvision.sadp;

/** Stand-in for the LAN discovery (SADP) struct: a device's password lock state. */
public class SADP_DEV_LOCK_INFO {
    public byte byRetryTime;
    public byte bySurplusLockTime;
}
