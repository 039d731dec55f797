/*
 * Holds per-device settings keyed by subSerial: an integer onlinePlan plus begin-time, end-time
 * and week strings. They are plain mutable fields behind getters and setters, with no checks and
 * no defaults beyond Java's (null for strings, 0 for the int).
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * <p>设备信息</p>
 */
@OptionalReportField
public class DeviceItemExt {
    @OptionalReportField(name = "subSerial")
    private String subSerial;
    /**
     * onlinePlan is a primitive int, so an instance whose setter was never called reads 0 rather
     * than a missing value.
     */
    @OptionalReportField(name = "onlinePlan")
    private int onlinePlan;
    @OptionalReportField(name = "onlineTimeBegin")
    private String onlineTimeBegin;
    @OptionalReportField(name = "onlineTimeEnd")
    private String onlineTimeEnd;
    /**
     * onlineWeek is kept as an opaque string; nothing here parses or checks its format.
     */
    @OptionalReportField(name = "onlineWeek")
    private String onlineWeek;

    public String getSubSerial() {
        return subSerial;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public int getOnlinePlan() {
        return onlinePlan;
    }

    public void setOnlinePlan(int onlinePlan) {
        this.onlinePlan = onlinePlan;
    }

    public String getOnlineTimeBegin() {
        return onlineTimeBegin;
    }

    public void setOnlineTimeBegin(String onlineTimeBegin) {
        this.onlineTimeBegin = onlineTimeBegin;
    }

    public String getOnlineTimeEnd() {
        return onlineTimeEnd;
    }

    public void setOnlineTimeEnd(String onlineTimeEnd) {
        this.onlineTimeEnd = onlineTimeEnd;
    }

    public String getOnlineWeek() {
        return onlineWeek;
    }

    public void setOnlineWeek(String onlineWeek) {
        this.onlineWeek = onlineWeek;
    }
}
