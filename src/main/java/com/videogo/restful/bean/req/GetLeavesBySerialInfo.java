/*
 * Holds a serial, message type, query type, last time, page size and sender type as private fields
 * with plain accessors on top of BaseInfo. None carries ReqField, so
 * ReflectionUtils.toNameValueList emits only the inherited fields for this class.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetLeavesBySerialInfo extends BaseInfo {
    private String serial;
    private int leaveMessageType;
    private int queryType;
    /**
     * Kept as a string; the accessors apply no conversion or format to it.
     */
    private String lastTime;
    private int pageSize;

    private int senderType;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getLeaveMessageType() {
        return leaveMessageType;
    }

    public void setLeaveMessageType(int leaveMessageType) {
        this.leaveMessageType = leaveMessageType;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }
}
