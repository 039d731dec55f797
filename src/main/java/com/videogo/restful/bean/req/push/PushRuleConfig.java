/*
 * Request bean for changing one device's push rule. It carries the token, user name, app type,
 * device type, the target subSerial and the rule text, and BaseInfo adds the common request
 * fields. Each field is stored and read back unchanged through its plain get/set pair.
 */
package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * Sets the push rule of one device (subSerial) for this phone.
 */
public class PushRuleConfig extends BaseInfo {
    private int deviceType;
    private String token;
    private String userName;
    private String appType;
    private String subSerial;
    /**
     * The rule is held as an opaque string that this class never parses or checks, so any format
     * is carried exactly as given.
     */
    private String rule;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getSubSerial() {
        return subSerial;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
