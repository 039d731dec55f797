/*
 * Handles the phone SMS-code response: parse calls checkResult on the raw result and returns null,
 * with no body fields read.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class GetSmsCodeForPhoneResp extends BaseResponse {
	public GetSmsCodeForPhoneResp() {
		type=4700;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);
		return null;
	}
}
