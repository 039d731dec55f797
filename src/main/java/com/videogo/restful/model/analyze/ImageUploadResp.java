/*
 * Parses the image-upload reply: after checkResult, parse returns the targetFaceUrl string from
 * the JSON body, under type 4801.
 */
package com.videogo.restful.model.analyze;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 图片上传响应
 */
public class ImageUploadResp extends BaseResponse
{
    public ImageUploadResp(){
        type = 4801;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);
        JSONObject obj = new JSONObject(data);
        // optString gives callers an empty string rather than null when targetFaceUrl is missing.
        return obj.optString("targetFaceUrl");
    }
}
