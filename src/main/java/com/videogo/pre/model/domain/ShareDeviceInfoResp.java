/*
 * Read-only reply item for a shared device. Every value, numbers included, is a string, and each
 * field is null when the object was filled without it. The field names match ShareDeviceInfo one
 * for one; there, status, mapping mode and ports are ints.
 */
package com.videogo.pre.model.domain;

/**
 * A device shared to the user, as the domain service sends it (GetShareDeviceResp "data" items):
 * the numbers come as text.
 */
public class ShareDeviceInfoResp {
    private String domain;
    private String subSerial;
    private String sharer;
    private String shareId;
    /**
     * Numeric values arrive as text, so turning them into ShareDeviceInfo's ints takes parsing.
     * Integer.parseInt throws NumberFormatException on null or non-numeric text such as 80a.
     */
    private String status;
    private String localIp;
    private String natIp;
    private String upnpMappingMode;
    /**
     * As in ShareDeviceInfo, HTTP and command carry a mapping port besides the HiDDNS and local
     * ones.
     */
    private String mappingHiddnsCmdPort;
    private String hiddnsHttpPort;
    private String localHiddnsHttpPort;
    private String hiddnsHttpsPort;
    private String localHiddnsHttpsPort;
    private String mappingHiddnsHttpPort;
    private String hiddnsCmdPort;
    private String localHiddnsCmdPort;
    private String hiddnsRtspPort;
    private String localHiddnsRtspPort;

    public String getDomain() {
        return domain;
    }

    public String getSubSerial() {
        return subSerial;
    }

    public String getSharer() {
        return sharer;
    }

    public String getShareId() {
        return shareId;
    }

    public String getStatus() {
        return status;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getNatIp() {
        return natIp;
    }

    public String getUpnpMappingMode() {
        return upnpMappingMode;
    }

    public String getMappingHiddnsCmdPort() {
        return mappingHiddnsCmdPort;
    }

    public String getHiddnsHttpPort() {
        return hiddnsHttpPort;
    }

    public String getLocalHiddnsHttpPort() {
        return localHiddnsHttpPort;
    }

    public String getHiddnsHttpsPort() {
        return hiddnsHttpsPort;
    }

    public String getLocalHiddnsHttpsPort() {
        return localHiddnsHttpsPort;
    }

    public String getMappingHiddnsHttpPort() {
        return mappingHiddnsHttpPort;
    }

    public String getHiddnsCmdPort() {
        return hiddnsCmdPort;
    }

    public String getLocalHiddnsCmdPort() {
        return localHiddnsCmdPort;
    }

    public String getHiddnsRtspPort() {
        return hiddnsRtspPort;
    }

    public String getLocalHiddnsRtspPort() {
        return localHiddnsRtspPort;
    }
}
