/*
 * Holds one wireless siren's id, name, volume, enable flag and online value. Only the name and the
 * enable flag have setters, so those are the two values code can change on an object it already
 * holds. The id, volume and online value stay as loaded.
 */
package com.videogo.pre.model.device.alarmhost;

import java.io.Serializable;

/**
 * A wireless siren: its name, volume and whether it sounds (enable 1).
 */
public class WirelessSirenInfo implements Serializable {
    private int devId;
    private String name;
    private int volume;
    private int enable;
    private int online;

    public int getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVolume() {
        return volume;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getOnline() {
        return online;
    }
}
