package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: a device's network configuration (addresses, HTTP port). */
public class NET_DVR_NETCFG_V30 extends NET_DVR_CONFIG {

    public static class IPADDR {
        public byte[] sIpV4 = new byte[16];
    }

    public static class ETHERNET {
        public IPADDR struDVRIP = new IPADDR();
    }

    public static class PPPOE {
        public IPADDR struPPPoEIP = new IPADDR();
    }

    public ETHERNET[] struEtherNet = { new ETHERNET(), new ETHERNET() };
    public PPPOE struPPPoE = new PPPOE();
    public short wHttpPortNo;
}
