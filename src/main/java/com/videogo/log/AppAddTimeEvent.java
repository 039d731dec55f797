/*
 * Builds the app_add_time event. Gson sends the fields under the keys in @SerializedName, so
 * renaming a field leaves the JSON unchanged, but changing a key changes it.
 */
package com.videogo.log;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.CommonEvent;

/**
 * Usage event: a device was added, with the seconds the add took and the plug-in's error code.
 */
public class AppAddTimeEvent extends CommonEvent {
    @SerializedName("addTime")
    private int addTime;

    @SerializedName("errorCode")
    private int errorCode;

    public AppAddTimeEvent(int addTime, int errorCode) {
        super("app_add_time");
        this.addTime = addTime;
        this.errorCode = errorCode;
    }
}
