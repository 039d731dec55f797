/*
 * Checks the SMS-code verification reply with checkResult under type 4102; parse reads no fields
 * and returns null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class VerifySmsCodeResp extends BaseResponse
{
    public VerifySmsCodeResp()
    {
        type = 4102;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);
        return null;
    }
}
