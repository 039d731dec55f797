/*
 * Reply to the cover update. Its constructor sets type 4302, and parse returns the picPath string
 * from the JSON body after checkResult.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新摄像头封面
 */
public class UpdateCameraCoverResp extends BaseResponse {

    public UpdateCameraCoverResp() {
        super();
        type = 4302;
    }

    @Override
    public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
        checkResult(result);
        JSONObject object = new JSONObject(result);
        // optString yields an empty string rather than null when picPath is absent.
        return object.optString("picPath");
    }
}
