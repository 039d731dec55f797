/*
 * Parses the reply to a device rename call: the result check is its only work, and the parsed
 * value is always null.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class UpdateDevNameResp extends BaseResponse {
	public UpdateDevNameResp() {
		type = 4207;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return null;
	}
}
