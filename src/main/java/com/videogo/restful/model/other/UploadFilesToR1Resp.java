/*
 * Reads the upload reply as plain text: returns Boolean true only when the body is exactly "1",
 * otherwise null, and never calls checkResult.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class UploadFilesToR1Resp extends BaseResponse {
	public UploadFilesToR1Resp(){
		type = 4417;
	}

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {
        if(json == null || !json.equals("1")){
            return null;
        }
        return true;
	}
}
