/*
 * Validates the safe-mode plan reply with checkResult and returns null, so a successful call gives
 * the caller nothing to read.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class ConfigSafeModeResp extends BaseResponse {

	public ConfigSafeModeResp() {
		type = 4220;
	}
	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,	JSONException {
		checkResult(result);
		return null;
	}

}
