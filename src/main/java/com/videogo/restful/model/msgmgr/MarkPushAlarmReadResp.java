/*
 * Handles the mark-pushed-alarm-read response: parse calls checkResult on the raw result and
 * returns null, since the reply carries no data used here.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class MarkPushAlarmReadResp extends BaseResponse {
	public MarkPushAlarmReadResp() {
		type = 4403;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	}
}
