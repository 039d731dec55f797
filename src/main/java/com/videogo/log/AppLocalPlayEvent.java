/*
 * Builds the app_local_play event. The constructor stamps the start time, and the caller then
 * fills in the success and end times and the public outcome fields as the play goes on. Gson
 * writes the short @SerializedName keys (st, sst, et, r, ec, res) rather than the field names.
 */
package com.videogo.log;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.CommonEvent;

/**
 * Usage event: one play of a device channel over the LAN (type 1 live grid, 2 local playback,
 * 3 live view, 4 remote playback), with its start, success and end times, the picture size and
 * the outcome: playSuccessRate 1 with an error code when the play failed or was left loading (-2).
 */
public class AppLocalPlayEvent extends CommonEvent {
    @SerializedName("type")
    private int type;
    @SerializedName("serial")
    private String deviceSerial;
    @SerializedName("channel")
    private int channelNo;
    @SerializedName("window")
    private int windowMode;
    @SerializedName("st")
    private long startTime;
    @SerializedName("sst")
    private long successTime;
    @SerializedName("et")
    private long endTime;
    @SerializedName("r")
    public int playSuccessRate;
    @SerializedName("ec")
    public int errorCode;
    @SerializedName("res")
    public String resolution;

    public AppLocalPlayEvent(int type, String deviceSerial, int channelNo, int windowMode) {
        super("app_local_play");
        this.type = type;
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
        this.windowMode = windowMode;
        // startTime is the moment of construction in epoch milliseconds, so the event should be
        // created when the play begins. successTime and endTime stay 0 until they are set.
        this.startTime = System.currentTimeMillis();
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
