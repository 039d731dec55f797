/*
 * Mutable holder filled one field at a time through setters as discovery learns each value;
 * toString prints all six fields.
 */
package com.hikvision.wifi.configuration;

/**
 * A device heard over Bonjour while it joins Wi-Fi: its service name, type, serial, state, address
 * and port.
 */
public class DeviceInfo {

    public enum DevceState {
        NOTH, WIFI, PLAT, REPORT
    }

    /**
     * name, type and port have no getters here; toString is the only place in this class that
     * reads them.
     */
    private String name;
    private String type;
    private String serialNo;
    /**
     * Null until setState is called.
     */
    private DevceState state;
    private String ip;
    /**
     * Zero until setPort is called.
     */
    private int port;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public DevceState getState() {
        return state;
    }

    public void setState(DevceState state) {
        this.state = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "DeviceInfo [name=" + name + ", type=" + type + ", serialNo=" + serialNo + ", state=" + state
                + ", ip=" + ip + ", port=" + port + "]";
    }
}
