/*
 * Checks the password-reset reply with checkResult under type 4105 and returns null, because parse
 * reads nothing else from the body.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class ResetPwdResp extends BaseResponse
{
    public ResetPwdResp()
    {
        type = 4105;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);
        return null;
    }
}
