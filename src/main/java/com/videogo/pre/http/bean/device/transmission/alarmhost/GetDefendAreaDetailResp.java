/*
 * Holds one zone's settings, parsed from the host's JSON into private fields. Only some fields
 * have setters: zoneType, detecSerialNum, bypassFlag and wirelessFlag can be read but not changed
 * through this class, while the rest can be edited in place.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;

/**
 * The settings of one zone: name, zone and detector type, delays, bypass, bound camera channel.
 */
public class GetDefendAreaDetailResp extends BaseAlarmHostResp {
    /**
     * With no constructor and no defaults, missing strings stay null and missing numbers stay 0.
     */
    private String zoneName;
    private String zoneType;
    private String detectorType;
    private String detecSerialNum;
    /**
     * inDelay and outDelay are plain ints with setters and no range check, so any limit must be
     * enforced by the caller or the host.
     */
    private int inDelay;
    private int outDelay;
    /**
     * bypassFlag has only a getter, while bypassStatus next to it also has a setter.
     */
    private int bypassFlag;
    private int bypassStatus;
    private int wirelessFlag;
    /**
     * chanSerialNum and linkChanIdx together name the bound camera channel, and both can be
     * changed.
     */
    private String chanSerialNum;
    private int linkChanIdx;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneType() {
        return zoneType;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public String getDetecSerialNum() {
        return detecSerialNum;
    }

    public int getInDelay() {
        return inDelay;
    }

    public void setInDelay(int inDelay) {
        this.inDelay = inDelay;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    public int getBypassFlag() {
        return bypassFlag;
    }

    public int getBypassStatus() {
        return bypassStatus;
    }

    public void setBypassStatus(int bypassStatus) {
        this.bypassStatus = bypassStatus;
    }

    public int getWirelessFlag() {
        return wirelessFlag;
    }

    public String getChanSerialNum() {
        return chanSerialNum;
    }

    public void setChanSerialNum(String chanSerialNum) {
        this.chanSerialNum = chanSerialNum;
    }

    public int getLinkChanIdx() {
        return linkChanIdx;
    }

    public void setLinkChanIdx(int linkChanIdx) {
        this.linkChanIdx = linkChanIdx;
    }
}
