/*
 * Groups an alarm host's wireless peripherals into four lists by kind: remote controls, output
 * modules, repeaters and sirens. Each list is null until its setter runs. The getters hand back
 * the stored list itself, so adding to or removing from a returned list changes this object.
 */
package com.videogo.pre.model.device.alarmhost;

import java.util.List;

/**
 * The wireless peripherals of an alarm host, by kind.
 */
public class WirelessInfo {
    /**
     * Any of these lists may be null as well as empty, so callers must check for null before
     * iterating.
     */
    private List<RemoteControlInfo> remoteControlInfoList;
    private List<WirelessOutputInfo> wirelessOutputInfoList;
    private List<WirelessRepeaterInfo> wirelessRepeaterInfoList;
    private List<WirelessSirenInfo> wirelessSirenInfoList;

    public List<RemoteControlInfo> getRemoteControlInfoList() {
        return remoteControlInfoList;
    }

    public void setRemoteControlInfoList(List<RemoteControlInfo> remoteControlInfoList) {
        this.remoteControlInfoList = remoteControlInfoList;
    }

    public List<WirelessOutputInfo> getWirelessOutputInfoList() {
        return wirelessOutputInfoList;
    }

    public void setWirelessOutputInfoList(List<WirelessOutputInfo> wirelessOutputInfoList) {
        this.wirelessOutputInfoList = wirelessOutputInfoList;
    }

    public List<WirelessRepeaterInfo> getWirelessRepeaterInfoList() {
        return wirelessRepeaterInfoList;
    }

    public void setWirelessRepeaterInfoList(List<WirelessRepeaterInfo> wirelessRepeaterInfoList) {
        this.wirelessRepeaterInfoList = wirelessRepeaterInfoList;
    }

    public List<WirelessSirenInfo> getWirelessSirenInfoList() {
        return wirelessSirenInfoList;
    }

    public void setWirelessSirenInfoList(List<WirelessSirenInfo> wirelessSirenInfoList) {
        this.wirelessSirenInfoList = wirelessSirenInfoList;
    }
}
