/*
 * Returned by DeviceUpdateApi.getDeviceUpdatePackage through SyncCallHelper; it adds one package
 * object to the base envelope.
 */
package com.videogo.pre.http.bean.device.update;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.device.update.DeviceUpdatePackageInfo;

/** The firmware package the cloud offers for a firmware code; packageInfo is null when there is none. */
public class DeviceUpdatePackageResp extends BaseResp {
    public DeviceUpdatePackageInfo packageInfo;
}
