/*
 * A CommonEvent named app_system_event that snapshots device and session context when constructed:
 * client code 3, OS release, app version, network type, model, device id, and user and session
 * ids, serialized under the short keys given by the Gson annotations.
 */
package com.oblatix.ezvizlog;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class SystemEvent extends CommonEvent {

    @SerializedName("event")
    private String event;
    @SerializedName("client")
    private int client;
    @SerializedName("osVer")
    private String osVersion;
    @SerializedName("appVer")
    private String clientVersion;
    @SerializedName("net")
    private String netType;
    @SerializedName("uid")
    private String userId;
    @SerializedName("session")
    private String sessionId;
    @SerializedName("model")
    private String model;
    @SerializedName("did")
    private String device;

    SystemEvent(Context context, String event, String device, String userId, String sessionId) {
        super("app_system_event");
        this.event = event;
        client = 3;
        // Every value is read once here, so a later network or login change does not alter an
        // event already built.
        osVersion = "Android " + Build.VERSION.RELEASE;
        clientVersion = Utils.getVersionName(context);
        netType = Utils.getNetType(context);
        this.userId = userId;
        this.sessionId = sessionId;
        this.model = Build.MODEL;
        this.device = device;
    }
}
