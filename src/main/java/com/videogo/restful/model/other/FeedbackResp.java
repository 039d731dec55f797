/*
 * Handles the feedback response without calling checkResult: parse returns Boolean true only when
 * the raw result is exactly "1". A null result, JSON or any other text gives null.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class FeedbackResp extends BaseResponse {
	public FeedbackResp() {
		type=4709;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		if(result!=null && result.equals("1"))
			return true;
		
		return null;
	}
}
