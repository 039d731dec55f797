/*
 * Splits the host's peripherals into four lists: remote controls, output modules, repeaters and
 * sirens. Any list the JSON omits stays null, so null-check each one separately before iterating.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;
import com.videogo.pre.model.device.alarmhost.RemoteControlInfo;
import com.videogo.pre.model.device.alarmhost.WirelessOutputInfo;
import com.videogo.pre.model.device.alarmhost.WirelessRepeaterInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;

import java.util.List;

/**
 * The host's list of wireless peripherals, by kind.
 */
public class QueryWirelessListResp extends BaseAlarmHostResp {
    public List<RemoteControlInfo> remoteControlInfoList;
    public List<WirelessOutputInfo> wirelessOutputInfoList;
    public List<WirelessRepeaterInfo> wirelessRepeaterInfoList;
    public List<WirelessSirenInfo> wirelessSirenInfoList;
}
