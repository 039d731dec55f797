/*
 * Read-only description of one wireless output module: its id on the host, its online value and
 * the list of relays it drives, with no setters.
 */
package com.videogo.pre.model.device.alarmhost;

import java.io.Serializable;
import java.util.List;

/**
 * A wireless output module and its relays.
 */
public class WirelessOutputInfo implements Serializable {
    private int devId;
    private int online;
    private List<RelayInfo> relayInfoList;

    public int getDevId() {
        return devId;
    }

    public int getOnline() {
        return online;
    }

    public List<RelayInfo> getRelayInfoList() {
        return relayInfoList;
    }
}
