/*
 * Checks the user-name availability reply under type 4100; the outcome rests on checkResult, and
 * parse returns null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class VerifyUserNameEnableResp extends BaseResponse
{
    public VerifyUserNameEnableResp()
    {
        type = 4100;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);

        return null;

    }

}
