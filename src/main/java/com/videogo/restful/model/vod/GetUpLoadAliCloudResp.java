/*
 * Checks the signature reply and returns its sign field as a String.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阿里云签名
 */
public class GetUpLoadAliCloudResp extends BaseResponse {
    @Override
    public final Object parse(String info) throws VideoGoNetSDKException, JSONException {
        checkResult(info);
        JSONObject jsonData = new JSONObject(info);
        // optString does not throw on a missing key; it returns the library default instead.
        String sign = jsonData.optString("sign");
        return sign;
    }
}
