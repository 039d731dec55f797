/*
 * Handles the mark-left-message-read response: parse runs checkResult on the raw string and
 * returns null, with no body fields read.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class MarkLeaveReadResp extends BaseResponse {
	public MarkLeaveReadResp() {
		type = 4410;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	}
}
