/*
 * Builds the form parameters for renaming a detector from an UpdateDetectorName.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateDetectorName;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改探测器名字
 */

public class UpdateDetectorNameReq extends BaseRequest{


    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        // Other BaseInfo types return null after addPublicParams has run.
        if (info instanceof UpdateDetectorName) {
            UpdateDetectorName reqInfo = (UpdateDetectorName) info;
            // Keys here are "deviceSerial" and "channelSerial", not the "deviceSerialNo" used by
            // several sibling requests; the new label goes under "name".
            nvps.add(new BasicNameValuePair("deviceSerial", reqInfo.getDeviceSerial()));
            nvps.add(new BasicNameValuePair("channelSerial", reqInfo.getChannelSerial()));
            nvps.add(new BasicNameValuePair("name", reqInfo.getName()));

        } else {
            return null;
        }
        return nvps;
    }
}
