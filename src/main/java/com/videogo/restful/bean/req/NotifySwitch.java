/*
 * Mutable bean on BaseInfo with a notification kind, a device serial and an on/off status.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of /api/device/notify/switch: turns a kind of message notification of a device on or off.
 */
public class NotifySwitch extends BaseInfo {
    /**
     * Kind of notification as an int code; 0 if never set.
     */
    private int reqType;
    private String serial;
    /**
     * Status value for that kind; its codes are not defined in this class.
     */
    private int status;

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
