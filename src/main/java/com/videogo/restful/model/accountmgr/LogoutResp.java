/*
 * Handles the logout response: parse only runs checkResult, so a nonzero resultCode throws and
 * success returns null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * @Description: 登出
 */
public class LogoutResp extends BaseResponse {
    public LogoutResp() {
        this.type = 4107;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        return null;
    }

}
