/*
 * Parses the reply to removing a square share and returns its deletedTime string.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSquareShareResp extends BaseResponse {
	public DeleteSquareShareResp() {
		type = 4559;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException,
			JSONException {
		checkResult(str);
		JSONObject appVerObject = new JSONObject(str);
		// Unlike the optString reads in the sibling responses, getString throws JSONException when
		// deletedTime is missing.
		String deleteTime = appVerObject.getString("deletedTime");
		return deleteTime;
	}
}
