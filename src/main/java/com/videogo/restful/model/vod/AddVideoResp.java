/*
 * Handles the add-video reply by passing it to checkResult and returning true once that call
 * returns; the constructor sets the inherited type to 4902.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class AddVideoResp extends BaseResponse {

	public AddVideoResp() {
		type=4902;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		return true;
	}
}
