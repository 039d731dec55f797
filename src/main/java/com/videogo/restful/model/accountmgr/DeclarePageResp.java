/*
 * Parses the declaration page response. checkResult throws on a nonzero resultCode before any
 * field is read, and then the required picUrl string is copied into a LoadImageResp. A missing
 * picUrl throws JSONException.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.LoadImageResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题: DeclarePageResp
 * 描述: 加载声明页
 *
 */
public class DeclarePageResp extends BaseResponse {

    public DeclarePageResp() {
        this.type = 4106;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        JSONObject resJson = new JSONObject(response);
        LoadImageResp resp = new LoadImageResp();
        resp.setPicUrl(resJson.getString("picUrl"));
        return resp;
    }

}
