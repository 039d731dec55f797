/*
 * Adds only the sub-system list to the host's errCode, so check errCode first; the list may be
 * null.
 */
package com.videogo.pre.http.bean.device.transmission.alarmhost;

import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;

import java.util.List;

/**
 * The host's sub-systems; the one asked for carries its zone list.
 */
public class GetSubSystemResp extends BaseAlarmHostResp {
    public List<SubSystemInfo> subSystemList;
}
