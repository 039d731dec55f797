/*
 * Checks the cloud type reply and returns its cloud field as an int boxed into the Object result.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取云类型
 */
public class GetUpLoadCloudTypeResp extends BaseResponse {
    @Override
    public final Object parse(String info) throws VideoGoNetSDKException, JSONException {
        checkResult(info);
        JSONObject jsonData = new JSONObject(info);
        // optInt yields 0 when cloud is missing or not numeric, so a caller cannot tell that apart
        // from a real 0.
        int cloudType = jsonData.optInt("cloud");
        return cloudType;
    }
}
