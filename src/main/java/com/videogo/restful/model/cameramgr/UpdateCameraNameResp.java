/*
 * Reply to the camera rename. Its constructor sets type 4303, and parse only lets checkResult vet
 * the text before returning null.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 修改摄像头名称
 */
public class UpdateCameraNameResp extends BaseResponse {

    public UpdateCameraNameResp() {
        super();
        type = 4303;
    }

    @Override
    public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
        checkResult(result);
        return null;
    }
}
