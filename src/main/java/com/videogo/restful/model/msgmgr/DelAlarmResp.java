/*
 * Handles the reply to an alarm delete call; only the result check runs, and the parsed value is
 * always null.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DelAlarmResp extends BaseResponse {
	public DelAlarmResp() {
		type = 4405;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return null;
	}
}
