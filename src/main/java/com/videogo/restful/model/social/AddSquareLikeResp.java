/*
 * Parses the reply to a like. The reply carries no data to read, so once checkResult has run the
 * method returns Boolean true.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class AddSquareLikeResp extends BaseResponse{
	
	public AddSquareLikeResp(){
		type = 4567;
	}

	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		return true;
	}
}
