/*
 * Parses the reply to a camera-share change, returning only its "serverTime" string once
 * checkResult has returned.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：修改我的分享
 */
public class ModifyCameraShareResp extends BaseResponse {

    public ModifyCameraShareResp() {
        this.type = 4554;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        JSONObject jobj = new JSONObject(response);
        // optString returns an empty string, not an exception, when serverTime is absent.
        return jobj.optString("serverTime");
    }

}
