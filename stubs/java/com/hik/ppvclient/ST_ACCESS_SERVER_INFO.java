package com.hik.ppvclient;

/** Stand-in for the P2P client's access server struct. */
public class ST_ACCESS_SERVER_INFO {
    public String szAcessServerIP;
    public int nAcessServerPort;
    public String szUserName;
    public String szUserPwd;
}
