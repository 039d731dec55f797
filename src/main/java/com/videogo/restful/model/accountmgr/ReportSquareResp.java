/*
 * Handles the square-report reply by running checkResult on the body under type 4106; parse
 * returns no payload.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class ReportSquareResp extends BaseResponse {
    public ReportSquareResp()
    {
        type = 4106;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);
        return null;
    }
    
}
