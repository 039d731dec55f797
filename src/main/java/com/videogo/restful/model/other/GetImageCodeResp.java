/*
 * Image code response whose parse neither checks nor reads the result and always returns null.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class GetImageCodeResp extends BaseResponse {
	public GetImageCodeResp() {
		type=4704;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		return null;
	}
}
