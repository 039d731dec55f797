/*
 * Builds the form parameters for updating a camera cover from a CameraCover. It appends cameraId,
 * puid, chan, uploadType and data to the inherited nvps list after the public parameters, and
 * returns null for any other BaseInfo.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CameraCover;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 更新摄像头封面
 */
public class UpdateCameraCoverReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        if (info instanceof CameraCover) {
            CameraCover reqInfo = (CameraCover) info;
            nvps.add(new BasicNameValuePair("cameraId", reqInfo.getCameraId()));
            nvps.add(new BasicNameValuePair("puid", reqInfo.getPuid()));
            // chan and uploadType are made text by concatenating an empty string; the other three
            // values are passed as strings.
            nvps.add(new BasicNameValuePair("chan", reqInfo.getChan() + ""));
            nvps.add(new BasicNameValuePair("uploadType", reqInfo.getUploadType() + ""));
            nvps.add(new BasicNameValuePair("data", reqInfo.getData()));
            return nvps;
        }
        return null;
    }

}
