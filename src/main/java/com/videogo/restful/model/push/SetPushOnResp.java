/*
 * Reports the push switch call as done: returns Boolean true once checkResult returns without
 * throwing, and reads nothing else from the body.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class SetPushOnResp extends BaseResponse {

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {
		checkResult(json);
		return true;
	}
}
