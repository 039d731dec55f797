/*
 * Handles a detector-rename reply with no payload: parse returns null once checkResult accepts the
 * body, and lets its exception propagate otherwise.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 修改探测器名字
 */

public class UpdateDetectorNameResp  extends BaseResponse {

    public UpdateDetectorNameResp() {
        super();
        this.type = 4214;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
        checkResult(data);
        return null;
    }
}
