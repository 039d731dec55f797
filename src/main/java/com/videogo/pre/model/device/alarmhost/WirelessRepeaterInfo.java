/*
 * Read-only record of a wireless repeater: its id on the host and its online value, both 0 until
 * filled.
 */
package com.videogo.pre.model.device.alarmhost;

import java.io.Serializable;

/**
 * A wireless repeater enrolled on an alarm host.
 */
public class WirelessRepeaterInfo implements Serializable {
    private int devId;
    private int online;

    public int getDevId() {
        return devId;
    }

    public int getOnline() {
        return online;
    }
}
