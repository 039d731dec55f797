package com.videogo.pre.model.device.alarmhost;

import java.io.Serializable;

/**
 * A wireless remote control enrolled on an alarm host.
 */
public class RemoteControlInfo implements Serializable {
    private int devId;

    public int getDevId() {
        return devId;
    }
}
