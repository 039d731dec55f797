/*
 * Handles the reply to a leave message delete call: it runs the result check and always returns
 * null.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DelLeaveMsgResp extends BaseResponse {
	public DelLeaveMsgResp() {
		type = 4413;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return null;
	}
}
