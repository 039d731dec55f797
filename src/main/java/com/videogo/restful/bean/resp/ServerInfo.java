/*
 * Stores each service's host and port as separate fields filled by setters; only the first STUN
 * pair and the log collector pair have getters. Nothing checks a host or a port, and a port stays
 * 0 until its setter runs.
 */
package com.videogo.restful.bean.resp;

/**
 * Addresses of the cloud's service hosts (auth, push, STUN, PMS, pictures, log collector), as
 * answered by /api/server/info/get.
 */
public class ServerInfo {
    private String authAddr;
    private String pushAddr;
    /**
     * Push keeps two ports, one for HTTP and one for HTTPS, set independently of each other and of
     * pushAddr.
     */
    private int pushHttpPort;
    private int pushHttpsPort;
    /**
     * Two STUN servers, each an address and port pair; the first pair's getters return what its
     * setters stored.
     */
    private String stun1Addr;
    private int stun1Port;
    private String stun2Addr;
    private int stun2Port;
    private String pmsAddr;
    private int pmsPort;
    /**
     * devicePicDomain has no port field of its own.
     */
    private String devicePicDomain;
    private String dcLogAddr;
    /**
     * Ports are ints; any value, even outside 0 to 65535, is stored unchanged.
     */
    private int dcLogPort;

    public void setAuthAddr(String authAddr) {
        this.authAddr = authAddr;
    }

    public void setPushAddr(String pushAddr) {
        this.pushAddr = pushAddr;
    }

    public void setPushHttpPort(int pushHttpPort) {
        this.pushHttpPort = pushHttpPort;
    }

    public void setPushHttpsPort(int pushHttpsPort) {
        this.pushHttpsPort = pushHttpsPort;
    }

    public String getStun1Addr() {
        return stun1Addr;
    }

    public int getStun1Port() {
        return stun1Port;
    }

    public void setStun1Addr(String stun1Addr) {
        this.stun1Addr = stun1Addr;
    }

    public void setStun1Port(int stun1Port) {
        this.stun1Port = stun1Port;
    }

    public void setStun2Addr(String stun2Addr) {
        this.stun2Addr = stun2Addr;
    }

    public void setStun2Port(int stun2Port) {
        this.stun2Port = stun2Port;
    }

    public void setPmsAddr(String pmsAddr) {
        this.pmsAddr = pmsAddr;
    }

    public void setPmsPort(int pmsPort) {
        this.pmsPort = pmsPort;
    }

    public void setDevicePicDomain(String devicePicDomain) {
        this.devicePicDomain = devicePicDomain;
    }

    public String getDcLogAddr() {
        return dcLogAddr;
    }

    public void setDcLogAddr(String dcLogAddr) {
        this.dcLogAddr = dcLogAddr;
    }

    public int getDcLogPort() {
        return dcLogPort;
    }

    public void setDcLogPort(int dcLogPort) {
        this.dcLogPort = dcLogPort;
    }
}
