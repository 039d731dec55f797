/*
 * Returned by ShareApi.acceptShare. Both fields are private with getters only, so they are filled
 * from the JSON and each returns null when the answer omits it.
 */
package com.videogo.pre.http.bean.share;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceItem;

import java.util.List;

/** The device and cameras an accepted share adds to the account. */
public class ShareReceiveResp extends BaseResp {
    private DeviceItem deviceInfo;
    private List<CameraItem> cameraInfos;

    public DeviceItem getDeviceInfo() {
        return deviceInfo;
    }

    public List<CameraItem> getCameraInfos() {
        return cameraInfos;
    }
}
