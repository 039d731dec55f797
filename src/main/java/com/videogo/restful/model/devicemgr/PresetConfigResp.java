/*
 * Handles a preset-config reply that carries no data: parse returns Boolean true once checkResult
 * accepts the body, and otherwise its exception propagates.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class PresetConfigResp extends BaseResponse {

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
        checkResult(data);
        return true;
    }
}
