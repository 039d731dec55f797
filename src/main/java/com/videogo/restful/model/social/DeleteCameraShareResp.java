/*
 * Parses the reply to deleting a share and returns only its serverTime string.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCameraShareResp extends BaseResponse{

	public DeleteCameraShareResp() {
		type = 4555;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException,	JSONException {
		checkResult(str);
		JSONObject jobj = new JSONObject(str);
		// If serverTime is missing, optString returns an empty string rather than throwing an
		// exception.
		String serverTime = jobj.optString("serverTime");
		return serverTime;
	}
}
