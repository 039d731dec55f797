/*
 * Handles the response for marking all left messages read: parse calls checkResult and returns
 * null. The constructor sets its type code to 4404.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class MarkAllLeaveReadResp extends BaseResponse {
	public MarkAllLeaveReadResp() {
		type = 4404;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	}
}
