/*
 * Checks the video upload reply and returns one string from it, chosen by which key is present.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传视频返回数据：有uploadSize时返回uploadSize，否则返回videoId
 */
public class UploadVideoResp extends BaseResponse {

	public UploadVideoResp() {
		this.type = 4900;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject videoJSONObj = new JSONObject(response);
		// has decides the branch, so a reply carrying uploadSize returns it even when videoId is
		// also present; both values come back as String.
		if (videoJSONObj.has("uploadSize")) {
			String value = videoJSONObj.optString("uploadSize");
			return value;
		} else {
			String videoId = videoJSONObj.optString("videoId");
			return videoId;
		}
	}

}
