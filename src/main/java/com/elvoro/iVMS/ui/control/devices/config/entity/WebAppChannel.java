/*
 * Holds one channel for the web page: its number, its name and whether it is enabled.
 */
package com.elvoro.iVMS.ui.control.devices.config.entity;

/** A channel as the device's web configuration page lists it. */
public class WebAppChannel {
    public int channelNo;
    public String name;
    public boolean enable;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
