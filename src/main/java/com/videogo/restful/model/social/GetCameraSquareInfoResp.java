/*
 * Parses a square camera's details by mapping the squareCamera object onto a SquareCameraInfo
 * through ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraSquareInfoResp extends BaseResponse {

	public GetCameraSquareInfoResp() {
		type = 4571;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		JSONObject obj = new JSONObject(str);
		// info starts as null, so a reply with no squareCamera object, or one where it is not an
		// object, returns null. Callers must handle that case.
		SquareCameraInfo info = null;
		JSONObject squareObject = obj.optJSONObject("squareCamera");
		if (squareObject != null) {
			info = new SquareCameraInfo();
			ReflectionUtils.fromJson(squareObject, info);
		}
		return info;
	}
}
