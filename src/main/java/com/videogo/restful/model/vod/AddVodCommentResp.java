/*
 * Handles the add-comment reply: the raw response goes to checkResult and parse returns true once
 * that call completes, reading nothing from the body.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class AddVodCommentResp extends BaseResponse {

	public AddVodCommentResp() {
		type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		return true;
	}
}
