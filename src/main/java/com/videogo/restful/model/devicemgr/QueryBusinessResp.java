/*
 * Parses a device business-info reply: after checkResult, the optional "deviceBusinessInfo" object
 * is copied into a new DeviceBusinessInfo via ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceBusinessInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryBusinessResp extends BaseResponse {
    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
        checkResult(data);
        DeviceBusinessInfo info = null;
        // optJSONObject returns null for a missing key, so a reply without it yields a null result
        // rather than a JSONException.
        JSONObject jobTmp = new JSONObject(data).optJSONObject("deviceBusinessInfo");
        if (jobTmp != null) {
            info = new DeviceBusinessInfo();
            ReflectionUtils.fromJson(jobTmp, info);
        }
        return info;
    }
}
