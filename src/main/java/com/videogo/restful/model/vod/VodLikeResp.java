/*
 * Handles the like reply: the constructor sets the inherited type code, and parse returns true
 * once the result check passes.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 点赞
 */
public class VodLikeResp extends BaseResponse {

	public VodLikeResp() {
		this.type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return true;
	}
}
