/*
 * Checks push service responses, where 1 means success. The stored resultCode is the raw code plus
 * 20000, and any other code throws with the raw code plus 100000: raw 3 gives resultCode 20003 and
 * error 100003. The override is final, so subclasses cannot change this check.
 */
package com.videogo.restful.model;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: RESTful 下response基類
 */
public abstract class PushResponse extends BaseResponse{
	
	/**
	 * check result json
	 * @param response
	 * @return true if resultCode == 1;
	 * @throws VideoGoNetSDKException 
	 * @throws JSONException 
	 */
	@Override
	public final boolean checkResult(String response) throws VideoGoNetSDKException, JSONException {
		LogUtil.b("RestfulUtils", "reponse:" + response);
		JSONObject resJson = new JSONObject(response);
		int resultCode = resJson.getInt("resultCode");
		String resultDes = resJson.optString("resultDes", "");
		this.resultCode = resultCode + 20000;
		if (resultCode == 1) {
			return true;
		} else {
			throw new VideoGoNetSDKException("Server Exception", resultCode + 100000,
					resultDes);
		}
	}
	
}
