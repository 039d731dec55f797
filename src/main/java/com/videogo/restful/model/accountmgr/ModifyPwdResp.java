/*
 * Handles the password change response by running checkResult only. Success returns null, and a
 * nonzero resultCode throws VideoGoNetSDKException.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 标题: ModifyPwdResp
 * 描述: 修改密码
 *
 */
public class ModifyPwdResp extends BaseResponse {
    public ModifyPwdResp() {
        this.type = 4106;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        return null;
    }

}
