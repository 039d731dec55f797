package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a server (CAS, or the device itself) address. */
public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
