/*
 * Reports leaving an invitation as Boolean true once checkResult returns without throwing; nothing
 * else in the body is read.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 功能：退出邀请
 */
public class QuitInviteResp extends BaseResponse {

    public QuitInviteResp() {
        this.type = 4563;
    }

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        return true;
    }

}
