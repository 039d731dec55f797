/*
 * Validates the avatar-update reply through checkResult under type 4110; parse ignores the rest of
 * the body and returns null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 更新头像接口响应
 */
public class UpdateAvatarResp extends BaseResponse
{
    public UpdateAvatarResp()
    {
        type = 4110;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);

        return null;

    }

}
