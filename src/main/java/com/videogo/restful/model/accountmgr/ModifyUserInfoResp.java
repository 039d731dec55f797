/*
 * Handles the user info update response: checkResult throws on a nonzero resultCode, and success
 * returns null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 标题: ModifyUserInfoResp
 * 描述: 修改用户信息
 *
 */
public class ModifyUserInfoResp extends BaseResponse {
    public ModifyUserInfoResp() {
        this.type = 4109;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        return null;
    }

}
