/*
 * Handles the mark-all-alarms-read response: parse calls checkResult on the raw result and returns
 * null on success, since nothing is read from the body.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class MarkAllAlarmReadResp extends BaseResponse {
	public MarkAllAlarmReadResp() {
		type = 4404;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	}
}
