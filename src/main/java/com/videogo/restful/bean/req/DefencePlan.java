/*
 * Carries a sub-device serial, channel, start and stop time strings, period, plan switch and
 * actor. Only getters exist and this class never assigns the fields, so the ints read 0 and the
 * strings null until filled.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of SetDefencePlanReq: the defence time plan of a device channel.
 */
public class DefencePlan extends BaseInfo {
    private String subSerial;
    private int channel;
    private String startTime;
    private String stopTime;
    private String defencePeriod;
    /**
     * enablePlan is an int, not a boolean, so any value passes here unchecked.
     */
    private int enablePlan;
    private String actor;

    public String getSubSerial() {
        return subSerial;
    }

    public int getChannel() {
        return channel;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getDefencePeriod() {
        return defencePeriod;
    }

    public int getEnablePlan() {
        return enablePlan;
    }

    public String getActor() {
        return actor;
    }
}
