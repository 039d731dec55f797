package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a device with its operation code and stream key. */
public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
