/*
 * Parses the video level answer, which only checkResult inspects; a passing result returns null.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 设置视频清晰度
 */
public class SetVideoLevelResp extends BaseResponse {

	/**
	 * Gives the inherited type field the value 4230 before any parsing happens.
	 */
	public SetVideoLevelResp() {
		super();
		type = 4230;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);
		return null;
	}
}
