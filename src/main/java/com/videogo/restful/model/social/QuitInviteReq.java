/*
 * Builds the request to leave an invitation on a camera, appending the cameraId from a
 * CameraIdInfo after the common parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CameraIdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：退出邀请
 */
public class QuitInviteReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Other BaseInfo types give null instead of a parameter list, with the common parameters
        // already added.
        if (info instanceof CameraIdInfo) {
            CameraIdInfo cameraIdInfo = (CameraIdInfo) info;
            nvps.add(new BasicNameValuePair("cameraId", cameraIdInfo.getCameraId()));
            return nvps;
        } else
            return null;
    }

}
