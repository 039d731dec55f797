/*
 * Declares the entrance-guard commands as Observables. Only getDoorAlarms is typed; the others are
 * raw, so their emitted values need a cast.
 */
package com.videogo.pre.biz.device;

import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;

import java.util.List;

import rx.Observable;

/**
 * Commands for an entrance guard, sent through the cloud server's transmission.
 */
public interface IEntraceGuardBiz {
    /** How long the door stays open after an unlock, in seconds. */
    Observable setDoorTime(String deviceSerial, int seconds);

    /** operate 0 open, 1 close, 2 stay open, 3 stay closed; relayNo is the door. */
    Observable operateDoor(String deviceSerial, int relayNo, int operate);

    /** The device's door log (List of DoorAlarmDataInfo). */
    Observable<List<DoorAlarmDataInfo>> getDoorAlarms(String deviceSerial);

    /**
     * Changing the password needs the old one as well as the new one.
     */
    Observable setDoorPassword(String deviceSerial, String oldPassword, String newPassword);
}
