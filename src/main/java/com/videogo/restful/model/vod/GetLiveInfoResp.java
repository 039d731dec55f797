/*
 * Reads the demoCamera object of a live-info reply into a LiveInfo through
 * ReflectionUtils.fromJson, after checkResult has seen the response.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.LiveInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveInfoResp extends BaseResponse {

	/**
	 * A new LiveInfo is created only when demoCamera exists; otherwise parse returns this field
	 * unchanged, which is null unless an earlier parse on the same instance set it.
	 */
	private LiveInfo liveInfo = null;

	public GetLiveInfoResp() {
		type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		jsonObject = jsonObject.optJSONObject("demoCamera");
		if (jsonObject!=null) {
			liveInfo = new LiveInfo();
			ReflectionUtils.fromJson(jsonObject, liveInfo);
		}
		return liveInfo;
	}
}
