/*
 * Both fields are public and also have getters. A missing field parses as 0, which for soundEnable
 * reads as no voice prompt.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;

/**
 * The host's voice prompt: soundEnable 0 when it has none, soundStatus 1 when it is on.
 */
public class GetVoiceStateResp extends BaseAlarmHostResp {
    public int soundEnable;
    public int soundStatus;

    public int getSoundEnable() {
        return soundEnable;
    }

    public int getSoundStatus() {
        return soundStatus;
    }
}
