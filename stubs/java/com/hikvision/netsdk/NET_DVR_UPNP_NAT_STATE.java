package com.hikvision.netsdk;

/** Stand-in for the device SDK's struct: the UPnP port mappings of a device (status 3 = mapped). */
public class NET_DVR_UPNP_NAT_STATE {

    public static class PORT_STATE {
        public int dwStatus;
        public short wExternalPort;
    }

    public PORT_STATE[] strUpnpPort = new PORT_STATE[12];

    public NET_DVR_UPNP_NAT_STATE() {
        for (int i = 0; i < strUpnpPort.length; i++) {
            strUpnpPort[i] = new PORT_STATE();
        }
    }
}
