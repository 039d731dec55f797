/*
 * Returns the "encryptkey" string of the answer once checkResult passes.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video encryption key of a device, given for a verification code the user received.
 */
public class QueryDeviceEncryptKeyResp extends BaseResponse {

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        // The null fallback makes a missing "encryptkey" return null, so callers must handle a
        // null key.
        return new JSONObject(response).optString("encryptkey", null);
    }
}
