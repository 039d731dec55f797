/*
 * Stores a shared device's identity (domain, sub serial, sharer, share id, status), its local and
 * NAT addresses, its UPnP mapping mode and a set of HiDDNS ports. Every field of
 * ShareDeviceInfoResp has a field of the same name here, with the text numbers held as int. Values
 * are written only through setters, and the class exposes no getters.
 */
package com.videogo.pre.model.domain;

/**
 * A device shared to the user, with its domain, addresses and HiDDNS ports.
 */
public class ShareDeviceInfo {
    private String domain;
    private String subSerial;
    private String sharer;
    private String shareId;
    private int status;
    private String localIp;
    private String natIp;
    private int upnpMappingMode;
    /**
     * Ports come in groups per service. HTTP and command each have a HiDDNS, a local and a mapping
     * port, while HTTPS and RTSP have only a HiDDNS and a local port.
     */
    private int mappingHiddnsCmdPort;
    private int hiddnsHttpPort;
    private int localHiddnsHttpPort;
    private int hiddnsHttpsPort;
    private int localHiddnsHttpsPort;
    private int mappingHiddnsHttpPort;
    private int hiddnsCmdPort;
    private int localHiddnsCmdPort;
    private int hiddnsRtspPort;
    private int localHiddnsRtspPort;

    /**
     * Setters store values as given with no checks: a port is not kept within 0 to 65535, and any
     * int that is never set stays 0.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public void setSharer(String sharer) {
        this.sharer = sharer;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setNatIp(String natIp) {
        this.natIp = natIp;
    }

    public void setUpnpMappingMode(int upnpMappingMode) {
        this.upnpMappingMode = upnpMappingMode;
    }

    public void setMappingHiddnsCmdPort(int mappingHiddnsCmdPort) {
        this.mappingHiddnsCmdPort = mappingHiddnsCmdPort;
    }

    public void setHiddnsHttpPort(int hiddnsHttpPort) {
        this.hiddnsHttpPort = hiddnsHttpPort;
    }

    public void setLocalHiddnsHttpPort(int localHiddnsHttpPort) {
        this.localHiddnsHttpPort = localHiddnsHttpPort;
    }

    public void setHiddnsHttpsPort(int hiddnsHttpsPort) {
        this.hiddnsHttpsPort = hiddnsHttpsPort;
    }

    public void setLocalHiddnsHttpsPort(int localHiddnsHttpsPort) {
        this.localHiddnsHttpsPort = localHiddnsHttpsPort;
    }

    public void setMappingHiddnsHttpPort(int mappingHiddnsHttpPort) {
        this.mappingHiddnsHttpPort = mappingHiddnsHttpPort;
    }

    public void setHiddnsCmdPort(int hiddnsCmdPort) {
        this.hiddnsCmdPort = hiddnsCmdPort;
    }

    public void setLocalHiddnsCmdPort(int localHiddnsCmdPort) {
        this.localHiddnsCmdPort = localHiddnsCmdPort;
    }

    public void setHiddnsRtspPort(int hiddnsRtspPort) {
        this.hiddnsRtspPort = hiddnsRtspPort;
    }

    public void setLocalHiddnsRtspPort(int localHiddnsRtspPort) {
        this.localHiddnsRtspPort = localHiddnsRtspPort;
    }
}
