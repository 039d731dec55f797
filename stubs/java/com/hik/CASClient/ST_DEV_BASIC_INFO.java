package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a device's basic information. */
public class ST_DEV_BASIC_INFO {
    public String szDevSerial;
}
