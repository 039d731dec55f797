/*
 * Turns a friend-info reply into a FriendInfo bean filled from the friendInfo object, or null when
 * the reply carries no such object.
 */
package com.videogo.restful.model.friend;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.friend.FriendInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendInfoResp extends BaseResponse {
	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);
		FriendInfo obj = null;
		JSONObject data = object.optJSONObject("friendInfo");
		// optJSONObject also yields null when friendInfo is present but is not an object, so
		// callers get null in that case as well.
		if(data != null) {
			obj = new FriendInfo();
			ReflectionUtils.fromJson(data, obj);
		}
		return obj;
	}
}
