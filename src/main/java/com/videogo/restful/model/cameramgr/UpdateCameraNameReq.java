/*
 * Builds the form parameters for renaming a camera from an UpdateCameraName. It appends cameraId
 * and name to the inherited nvps list after the public parameters.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateCameraName;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改摄像头名称
 */
public class UpdateCameraNameReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        addPublicParams(info);
        if (info instanceof UpdateCameraName) {

            UpdateCameraName reqInfo = (UpdateCameraName) info;
            nvps.add(new BasicNameValuePair("cameraId", reqInfo.getCameraID()));
            nvps.add(new BasicNameValuePair("name", reqInfo.getName()));
            return nvps;
        }
        // Any other BaseInfo yields null, although addPublicParams has already run.
        return null;
    }

}
