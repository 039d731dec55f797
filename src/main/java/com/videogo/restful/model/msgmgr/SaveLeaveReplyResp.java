/*
 * Handles the save-reply response: parse runs checkResult on the raw string and returns null,
 * since no reply body is read.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class SaveLeaveReplyResp extends BaseResponse {
	public SaveLeaveReplyResp() {
		type = 4411;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	}
}
