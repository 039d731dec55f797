/*
 * Checks the binding reply and, reading nothing from its body, returns a fresh OAuthBindResp as
 * the result.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * OAuth用户账号绑定接口
 */
public class OAuthBindResp extends BaseResponse {

    public OAuthBindResp() {
        this.type = 4556;
    }

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        // The result is a new instance, not this one; it carries the type code its constructor
        // sets.
        return new OAuthBindResp();
    }

}
