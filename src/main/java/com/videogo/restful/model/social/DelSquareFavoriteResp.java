/*
 * Parses the reply to deleting a square favorite. No fields are read, and the method returns
 * Boolean true after checkResult.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DelSquareFavoriteResp extends BaseResponse {

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException,
			JSONException {
		checkResult(str);
		return true;
	}
}
