/*
 * Parses the viewed-count reply. No payload is read, so the method returns Boolean true after
 * checkResult.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class AddViewdCountResp extends BaseResponse{

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		return true;
	}
}
