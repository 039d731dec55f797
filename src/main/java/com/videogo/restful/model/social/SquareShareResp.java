/*
 * Parses the square-share reply by storing its integer "status" in a field and returning this
 * response object itself as the result.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：设备分享
 */
public class SquareShareResp extends BaseResponse {

    private int status;

    public SquareShareResp() {
        this.type = 4564;
    }

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        JSONObject jobj = new JSONObject(response);
        // getInt throws JSONException if status is missing or not numeric, so a reply without it
        // fails the parse.
        this.status = jobj.getInt("status");

        return this;
    }

}
