/*
 * Parses the reply to creating a camera share into a CreateShareResult holding the server time,
 * the share's uuid and its URL.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.resp.CreateShareResult;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建摄像机分享
 */
public class CreateCameraShareResp extends BaseResponse{

	public CreateCameraShareResp() {
		type = 4553;
	}
	
	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		JSONObject object = new JSONObject(str);
		CreateShareResult result = new CreateShareResult();
		// optString yields an empty string for any missing key, so a reply that lacks one of these
		// fields still parses and leaves that value empty.
		result.setServerTime(object.optString("serverTime"));
		result.setUuid(object.optString("uuid"));
		result.setUrl(object.optString("url"));
		return result;
	}
}
