/*
 * Checks the weak account init answer through checkResult, which throws on an error code; success
 * returns null because no field is read.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class WeakAccountInitResponse extends BaseResponse {

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        return null;
    }
}
