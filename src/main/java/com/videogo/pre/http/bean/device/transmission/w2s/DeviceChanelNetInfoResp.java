/*
 * Adds one DeviceChannelNetInfo per channel to the base envelope, each holding a channel number
 * and a Wi-Fi signal value. The list is null when absent.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.device.DeviceChannelNetInfo;

import java.util.List;

/** The network state of each channel of a device, as the cloud reports it. */
public class DeviceChanelNetInfoResp extends BaseResp {
    public List<DeviceChannelNetInfo> deviceChannelNetInfos;
}
