/*
 * Handles the play-count reply: the response goes to checkResult and parse returns true once that
 * call completes, reading no field from the body.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class AddVodPlayCountResp extends BaseResponse {

	public AddVodPlayCountResp() {
		type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		return true;
	}
}
