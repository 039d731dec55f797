/*
 * Parses a camera's square-share reply the same way as GetCameraSquareInfoResp, returning a
 * SquareCameraInfo built from the squareCamera object.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraSquareShareResp extends BaseResponse {

	public GetCameraSquareShareResp() {
		type = 4558;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		JSONObject obj = new JSONObject(str);
		// info stays null when squareCamera is missing or is not an object. A null result
		// therefore means there is no square entry, not that parsing failed.
		SquareCameraInfo info = null;
		JSONObject squareObject = obj.optJSONObject("squareCamera");
		if (squareObject != null) {
			info = new SquareCameraInfo();
			ReflectionUtils.fromJson(squareObject, info);
		}
		return info;
	}
}
