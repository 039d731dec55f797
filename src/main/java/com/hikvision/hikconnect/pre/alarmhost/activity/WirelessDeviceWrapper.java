/*
 * Pairs a DeviceType with an untyped device-info object and an optional parent id, so one class
 * can carry remote controls, wireless outputs, repeaters and sirens. Callers read the info back
 * through the generic getInfo, whose result type they choose by assignment. getDeviceId reads the
 * type code to decide which info class to cast to before it reads the id. Serializing an instance
 * also requires the held info object to be serializable.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.pre.model.device.alarmhost.RemoteControlInfo;
import com.videogo.pre.model.device.alarmhost.WirelessOutputInfo;
import com.videogo.pre.model.device.alarmhost.WirelessRepeaterInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;

import java.io.Serializable;

/**
 * Wireless Device Entity
 */
public class WirelessDeviceWrapper implements Serializable {

    /**
     * Device Type
     */
    public DeviceType deviceType;

    /**
     * Device Info
     */
    public Object info;

    /**
     * Parent Id
     */
    public int parentId;

    /**
     * Constructor
     */
    public WirelessDeviceWrapper(DeviceType deviceType, Object info) {
        // parentId is not set by this constructor and keeps the int default of 0.
        this.deviceType = deviceType;
        this.info = info;
    }

    /**
     * Constructor
     */
    public WirelessDeviceWrapper(DeviceType deviceType, Object info, int parentId) {
        this.deviceType = deviceType;
        this.info = info;
        this.parentId = parentId;
    }

    /**
     * Getting info, cast to the caller's expected type
     */
    public <T> T getInfo() {
        // Unchecked cast: the caller's assignment fixes the type, and a mismatch throws
        // ClassCastException where the result is used, not inside this method.
        return (T) info;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Getting device id, -1 when the type or info is missing or the type has no id
     */
    public int getDeviceId() {
        // Stays -1 for a null type or info and for any type code other than 2 through 5. For those
        // four codes, info must be the matching class or the cast throws ClassCastException.
        int result = -1;
        if (deviceType != null && info != null) {
            switch (deviceType.getType()) {
                case 2: // remote control
                    result = ((RemoteControlInfo) getInfo()).getDevId();
                    break;
                case 3: // wireless output
                    result = ((WirelessOutputInfo) getInfo()).getDevId();
                    break;
                case 4: // wireless repeater
                    result = ((WirelessRepeaterInfo) getInfo()).getDevId();
                    break;
                case 5: // wireless siren
                    result = ((WirelessSirenInfo) getInfo()).getDevId();
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
