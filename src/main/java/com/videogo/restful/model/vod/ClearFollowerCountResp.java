/*
 * Handles the clear-count reply by passing it to checkResult and returning true once that call
 * returns, without reading the body.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class ClearFollowerCountResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		return true;
	}
}
