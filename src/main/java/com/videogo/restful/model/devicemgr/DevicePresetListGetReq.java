/*
 * Builds the parameters for fetching a camera's preset list from a BaseCameraInfo: the channel
 * number and the device serial, after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseCameraInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DevicePresetListGetReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        this.addPublicParams(info);
        if (info instanceof BaseCameraInfo) {
        	BaseCameraInfo presetList = (BaseCameraInfo) info;
            this.nvps.add(new BasicNameValuePair("channelNo", String.valueOf(presetList.getChannelNo())));
            // The device serial is sent under the key "subSerial", not "deviceSerial".
            this.nvps.add(new BasicNameValuePair("subSerial", presetList.getDeviceSerial()));
            return this.nvps;
        }
        return null;
    }
}
