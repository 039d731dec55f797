/*
 * Handles the mark-alarms-read response: parse only runs checkResult on the raw result and returns
 * null, because no body data is read.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class MarkAlarmReadResp extends BaseResponse {
	public MarkAlarmReadResp() {
		type = 4402;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	}
}
