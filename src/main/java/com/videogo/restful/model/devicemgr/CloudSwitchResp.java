/*
 * Handles the reply to the switch request: parse only validates the result through checkResult and
 * returns null, so a successful call carries no data.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class CloudSwitchResp extends BaseResponse {

	public CloudSwitchResp() {
		type = 4601;
	}
	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,	JSONException {
		checkResult(result);
		return null;
	}
}
