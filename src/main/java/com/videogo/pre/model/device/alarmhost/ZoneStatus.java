/*
 * Carries one zone's index, name, guard type, alarm and power values, and its bound camera channel
 * as a serial number plus a channel index. Index, name, guard type and channel can be changed
 * here, while the alarm and power values are read-only.
 */
package com.videogo.pre.model.device.alarmhost;

import java.io.Serializable;

/**
 * One zone of an alarm host sub-system as the host reports it: guard type, alarm and power state,
 * and the camera channel bound to it (chanIdx -1 when none).
 */
public class ZoneStatus implements Serializable {
    private int zoneIdx;
    private String zoneName;
    private int zoneGuardType;
    private int zoneAlarm;
    private int zonePower;
    private String chanSerialNo;
    /**
     * Starts at -1 rather than the int default 0, so a zone whose channel was never set reads as
     * unbound. Test for -1 when deciding whether a camera is bound, not for 0.
     */
    private int chanIdx = -1;

    public int getZoneIdx() {
        return zoneIdx;
    }

    public void setZoneIdx(int zoneIdx) {
        this.zoneIdx = zoneIdx;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getZoneGuardType() {
        return zoneGuardType;
    }

    public void setZoneGuardType(int zoneGuardType) {
        this.zoneGuardType = zoneGuardType;
    }

    public int getZoneAlarm() {
        return zoneAlarm;
    }

    public int getZonePower() {
        return zonePower;
    }

    public String getChanSerialNo() {
        return chanSerialNo;
    }

    public void setChanSerialNo(String chanSerialNo) {
        this.chanSerialNo = chanSerialNo;
    }

    public int getChanIdx() {
        return chanIdx;
    }

    public void setChanIdx(int chanIdx) {
        this.chanIdx = chanIdx;
    }
}
