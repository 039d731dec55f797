/*
 * Declares the alarm host commands as raw Observables, so subscribers must cast what they receive.
 * A sub-system holds zones, which most signatures call defends, and most zone methods address a
 * zone by defendId; setDefendType instead takes a zoneIdx.
 */
package com.videogo.pre.biz.device;

import rx.Observable;

/**
 * Commands for an alarm host, sent through the cloud server's transmission. Each observable runs
 * the command when subscribed and fails with AlarmHostException when the host refuses it.
 */
public interface IAlarmHostBiz {
    /** The host's sub-systems, the one asked for with its zones (List of SubSystemInfo). */
    Observable getSubSystem(String deviceSerial, int subSystemIdx);

    /** guardType 0 disarm, 1 away, 2 stay. */
    Observable setSubSystemStatus(String deviceSerial, int subSystemIdx, int guardType);

    Observable subSystemDelAlarm(String deviceSerial, int subSystemIdx);

    /**
     * Sets both delays of a sub-system at once, whereas setInDelayTime and setOutDelayTime below
     * each set one delay of a single zone.
     */
    Observable setSystemDelay(String deviceSerial, int subSystemIdx, int inDelayTime, int outDelayTime);

    /** Arms (1) or disarms (0) one zone. */
    Observable setDefendType(String deviceSerial, int zoneIdx, int guardType);

    Observable getDefendAreaDetail(String deviceSerial, int defendId);

    /**
     * Takes the zone id before the serial, unlike the methods around it, so check the argument
     * order at each call site.
     */
    Observable deleteDefendArea(int defendId, String deviceSerial);

    Observable setByPassState(String deviceSerial, int defendId, int bypassStatus);

    Observable setDefendName(String deviceSerial, int defendId, String defendName);

    Observable setInDelayTime(String deviceSerial, int defendId, int inDelay);

    Observable setOutDelayTime(String deviceSerial, int defendId, int outDelay);

    /** Enrols a wireless detector by its serial number in a sub-system. */
    Observable addDefend(String deviceSerial, int subSystemIdx, String detectorSerial);

    Observable getVoiceState(String deviceSerial);

    Observable setVoiceState(String deviceSerial, int soundStatus);

    /** Binds a zone's detector to a camera channel; a null camera serial unbinds it. */
    Observable linkCamera(String deviceSerial, int defendId, String cameraSerial, int channelNo);

    /** Sets a zone's zone type (kind 0) or detector type (kind 1) by its key. */
    Observable setDefendAreaType(String deviceSerial, int defendId, int kind, String type);
}
