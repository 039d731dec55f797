/*
 * Returns Boolean true once checkResult accepts the update reply; no field of the body is read.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 功能：更新广场分享
 */
public class UpdateSquareShareResp extends BaseResponse {

    public UpdateSquareShareResp() {
        this.type = 4565;
    }

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        return true;
    }

}
