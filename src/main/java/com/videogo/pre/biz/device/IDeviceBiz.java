package com.videogo.pre.biz.device;

import com.videogo.pre.http.bean.BaseResp;

import rx.Observable;

/** Business of a device's own settings kept on the cloud: the motion detection area of a channel. */
public interface IDeviceBiz {
    /** Emits a QueryMotionDetectAreaResp. */
    Observable queryMotionDetectArea(String deviceSerial, int channelNo);

    /** area: the selected cells of the width x height grid, Base64. */
    Observable configMotionDetectArea(String deviceSerial, int channelNo, int width, int height, String area);

    /** Renames channels of a device in one request; names: "channelNo#name" entries joined by commas. */
    Observable<BaseResp> batchUpdateName(String deviceId, String deviceSerial, String names);
}
