/*
 * Reads a router Wi-Fi service reply into a RouterWifiService bean built from the reply's data
 * object.
 */
package com.videogo.restful.model.mix;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.RouterWifiService;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRouterWifiServiceResp extends BaseResponse {
	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);
		// getJSONObject throws JSONException when data is missing or is not an object, so this
		// parser never returns null.
		JSONObject data = object.getJSONObject("data");
		RouterWifiService obj = new RouterWifiService();
		ReflectionUtils.fromJson(data, obj);
		return obj;
	}
}
