/*
 * Reads the push rule text after checkResult passes, throwing the push server's error otherwise.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.PushResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the sub-serial's push rule, under the same "rule" name ConfigPushRuleReq sends it.
 */
public class GetPushRuleResp extends PushResponse {

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {
		checkResult(json);
		// A missing "rule" yields an empty string rather than null, so callers always receive a
		// String.
		return new JSONObject(json).optString("rule", "");
	}
}
