/*
 * Reads the optional terminalStatus object into a TerminalStatus through ReflectionUtils.fromJson,
 * after checkResult. The class sets no type, so getType returns -1.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.TerminalStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserTerminalStatusResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		
		checkResult(response);
		
		JSONObject resJson = new JSONObject(response);
		// optJSONObject yields null when the key is absent or its value is not an object, and
		// parse then returns null.
		JSONObject terminalStatusJson = resJson.optJSONObject("terminalStatus");
		TerminalStatus mTerminalStatus = null;
		if (terminalStatusJson != null) {
			mTerminalStatus = new TerminalStatus();
			ReflectionUtils.fromJson(terminalStatusJson, mTerminalStatus);
		}
		
		return mTerminalStatus;
	}
}
