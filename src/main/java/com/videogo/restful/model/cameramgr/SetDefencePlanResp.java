/*
 * Reply to the defence plan setting. Its constructor sets type 4213, and parse only runs
 * checkResult and returns null.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 设置布防时间计划
 * 
 */
public class SetDefencePlanResp extends BaseResponse {


	public SetDefencePlanResp() {
		super();
		type = 4213;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);
		return null;
	}
}
