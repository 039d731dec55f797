/*
 * Parses the cloud upload file info reply by letting ReflectionUtils fill a new
 * UpLoadAliCloudFileInfoResp from the whole top-level JSON object.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.UpLoadAliCloudFileInfoResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取云上传文件信息
 */
public class GetUpLoadAliCloudFileInfoResp extends BaseResponse {

    @Override
    public final Object parse(String info) throws VideoGoNetSDKException, JSONException {
        // The inherited result check runs first; if it throws, no bean is built.
        checkResult(info);

        JSONObject jsonData = new JSONObject(info);
        UpLoadAliCloudFileInfoResp cloudResp = new UpLoadAliCloudFileInfoResp();
        ReflectionUtils.fromJson(jsonData, cloudResp);
        return cloudResp;
    }

}
