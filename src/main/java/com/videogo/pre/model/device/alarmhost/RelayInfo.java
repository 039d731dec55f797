package com.videogo.pre.model.device.alarmhost;

import java.io.Serializable;

/**
 * One relay (trigger) of a wireless output module; enable 1 is switched on.
 */
public class RelayInfo implements Serializable {
    private int id;
    private String name;
    private int enable;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
