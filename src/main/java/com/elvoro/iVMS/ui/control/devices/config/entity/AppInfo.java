/*
 * Holds the values the web page needs, set one by one through setters on public fields.
 */
package com.elvoro.iVMS.ui.control.devices.config.entity;

import java.util.List;
import java.util.Map;

/** What the device's web configuration page is given: language, colour, the device and its channels. */
public class AppInfo {
    public String language;
    public String skin;
    public String hostName;
    public int devicePort;
    public String userName;
    public String password;
    public int analogChannelNum;
    public int analogAlarmInputNum;
    /**
     * The list is stored as given, not copied, so later changes by the caller show here.
     */
    public List<WebAppChannel> channelList;
    /**
     * Maps capability names to on or off flags, as the caller supplies them; it is also stored
     * without a copy.
     */
    public Map<String, Boolean> capabilities;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAnalogChannelNum(int analogChannelNum) {
        this.analogChannelNum = analogChannelNum;
    }

    public void setAnalogAlarmInputNum(int analogAlarmInputNum) {
        this.analogAlarmInputNum = analogAlarmInputNum;
    }

    public void setChannelList(List<WebAppChannel> channelList) {
        this.channelList = channelList;
    }

    public void setCapabilities(Map<String, Boolean> capabilities) {
        this.capabilities = capabilities;
    }
}
