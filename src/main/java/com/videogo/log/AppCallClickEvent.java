/*
 * Builds the app_call_click event from a device serial, the call's alarm time string and the
 * action code. The serial is sent under the key serial, not deviceSerial, because Gson uses the
 * @SerializedName keys.
 */
package com.videogo.log;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.CommonEvent;

/**
 * Usage event: the user answered (0) or refused (1) an incoming intercom call of a device.
 */
public class AppCallClickEvent extends CommonEvent {
    @SerializedName("serial")
    private String deviceSerial;
    @SerializedName("alarmTime")
    private String alarmTime;
    @SerializedName("action")
    private int action;

    public AppCallClickEvent(String deviceSerial, String alarmTime, int action) {
        super("app_call_click");
        this.deviceSerial = deviceSerial;
        this.alarmTime = alarmTime;
        this.action = action;
    }
}
