/*
 * Carries a recorder serial, a camera serial, the target channel and the camera password. Only
 * getters exist and this class never assigns the fields, so the strings read null and the channel
 * 0 until filled.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of adding an IP camera to a channel of a recorder, and of removing it.
 */
public class AddIpc extends BaseInfo {
    private String deviceSerial;
    private String ipcSerial;
    private int channelNo;
    private String ipcPassword;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getIpcSerial() {
        return ipcSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getIpcPassword() {
        return ipcPassword;
    }
}
