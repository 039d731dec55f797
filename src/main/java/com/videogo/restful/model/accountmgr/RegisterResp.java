/*
 * Parses the registration reply: checkResult examines the raw body first, then the JSON's userName
 * is copied into a RegisterRespInfo, which parse returns.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.RegisterRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册接口响应
 */
public class RegisterResp extends BaseResponse
{
    public RegisterResp()
    {
        type = 4101;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);
        JSONObject respJson = new JSONObject(data);
        RegisterRespInfo resp = new RegisterRespInfo();
        // optString yields an empty string when userName is absent, so a reply without it still
        // parses.
        resp.setUserName(respJson.optString("userName"));
        return resp;
    }
}
