/*
 * Parses a success-only answer by boxing checkResult's boolean, so the caller of parse receives a
 * Boolean object instead of a bare primitive.
 */
package com.videogo.restful.model;

import com.videogo.restful.exception.VideoGoNetSDKException;

import org.json.JSONException;

/**
 * Answer of a call whose only result is success: TRUE when resultCode is 0, otherwise the error
 * is thrown by checkResult.
 */
public class BooleanResponse extends BaseResponse {
    @Override
    public Object parse(String response) throws VideoGoNetSDKException, JSONException {
        return Boolean.valueOf(checkResult(response));
    }
}
