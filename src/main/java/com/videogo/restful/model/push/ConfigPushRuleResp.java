/*
 * Parses the push rule configuration answer: PushResponse's checkResult throws on failure, so
 * reaching the return yields an autoboxed Boolean.TRUE.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.PushResponse;

import org.json.JSONException;

/**
 * Returns true only when the push server's checkResult does not throw.
 */
public class ConfigPushRuleResp extends PushResponse {

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {
		checkResult(json);
		return true;
	}
}
