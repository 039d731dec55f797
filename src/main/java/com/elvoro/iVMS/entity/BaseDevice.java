/*
 * Base device record holding id, name, address, type, domain, serial number and online flag behind
 * simple accessors. Subclasses may override the id, address and domain accessors, while the name,
 * serial, id-getter and online accessors are final.
 */
package com.elvoro.iVMS.entity;

public abstract class BaseDevice {

    // 设备id
    protected long id = 0;

    // 设备名称
    protected String name = "";

    // 设备地址
    protected String address = "";

    // 设备类型
    public int type = 0;

    // 设备域名
    protected String domain = "";

    // 设备序列号
    protected String serialNumber = null;

    public void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * serialNumber starts as null, unlike name, address and domain, which start empty, so
     * getSerialNumber can return null.
     */
    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    public final long getId() {
        return id;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Stays false until setOnline is called.
     */
    protected boolean online = false;

    public final boolean isOnline() {
        return online;
    }
}
