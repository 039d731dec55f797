/*
 * Reads newCount and totalCount from the follower-count reply into a FollowerCount after
 * checkResult has seen the response.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.resp.FollowerCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFollowerCountResp extends BaseResponse {

	/**
	 * One FollowerCount belongs to each instance, so every parse overwrites and returns the same
	 * object; optInt turns missing counts into 0.
	 */
	private FollowerCount followerCount = new FollowerCount();
	public GetFollowerCountResp() {
		type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		
		JSONObject jsonObject = new JSONObject(response);
		
		followerCount.mNewCount=jsonObject.optInt("newCount");
		followerCount.mTotalCount=jsonObject.optInt("totalCount");
		

		return followerCount;
	}
}
