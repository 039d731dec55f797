/*
 * Handles the delete-video reply: the response goes to checkResult and parse returns true once
 * that call completes, with no body fields read.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class DeleteVodResp extends BaseResponse {

	public DeleteVodResp() {
		type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		return true;
	}
}
