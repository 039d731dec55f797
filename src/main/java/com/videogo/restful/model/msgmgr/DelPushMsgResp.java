/*
 * Handles the reply to a push message delete call; it reads nothing from the body and returns null
 * after the result check.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DelPushMsgResp extends BaseResponse {
	public DelPushMsgResp() {
		type = 4406;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return null;
	}
}
