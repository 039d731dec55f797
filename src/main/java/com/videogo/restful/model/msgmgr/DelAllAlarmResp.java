/*
 * Handles the reply to a delete-all-alarms call by running only the result check; parse always
 * returns null.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DelAllAlarmResp extends BaseResponse {
	public DelAllAlarmResp() {
		type = 4407;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return null;
	}
}
