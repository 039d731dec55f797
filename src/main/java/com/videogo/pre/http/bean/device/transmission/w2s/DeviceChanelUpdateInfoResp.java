/*
 * Holds one ChanelUpdateInfo per channel; RouteApi.getDeviceUpdateInfo returns this type through
 * SyncCallHelper.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.device.ChanelUpdateInfo;

import java.util.List;

/** The firmware update state of each channel of a device. */
public class DeviceChanelUpdateInfoResp extends BaseResp {
    public List<ChanelUpdateInfo> status;
}
