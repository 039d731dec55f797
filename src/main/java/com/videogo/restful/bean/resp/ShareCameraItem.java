/*
 * Keeps one share's fields, each marked with @OptionalReportField and settable; strings stay null
 * and counts 0 until set, and nothing is checked or derived.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * One share of a camera: its link, time span, password and view counts.
 */
public class ShareCameraItem {
    /**
     * Each annotation's name repeats its field's name; renaming a field leaves this string
     * unchanged, so change both together.
     */
    @OptionalReportField(name = "uuid")
    private String uuid;
    @OptionalReportField(name = "beginTime")
    private String beginTime;
    /**
     * beginTime and endTime are unparsed strings; nothing here checks that the span begins before
     * it ends.
     */
    @OptionalReportField(name = "endTime")
    private String endTime;
    @OptionalReportField(name = "deviceSN")
    private String deviceSN;
    @OptionalReportField(name = "channelNo")
    private int channelNo;
    @OptionalReportField(name = "password")
    private String password;
    /**
     * viewedCount, viewingCount and likeCount are independent ints; no relation among them is
     * kept.
     */
    @OptionalReportField(name = "viewedCount")
    private int viewedCount;
    @OptionalReportField(name = "viewingCount")
    private int viewingCount;
    @OptionalReportField(name = "likeCount")
    private int likeCount;
    @OptionalReportField(name = "url")
    private String url;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public void setViewingCount(int viewingCount) {
        this.viewingCount = viewingCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
