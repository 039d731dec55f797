/*
 * Parses the reply to a router ad picture upload into a RouterWifiService.PicData bean from the
 * data object, or returns null when data is absent.
 */
package com.videogo.restful.model.mix;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.RouterWifiService;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRouterAdPicResp extends BaseResponse {
	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);
		RouterWifiService.PicData obj = null;
		JSONObject data = object.optJSONObject("data");
		if(data!=null) {
			// A fresh nested PicData instance is filled for each reply.
			obj = new RouterWifiService.PicData();
			ReflectionUtils.fromJson(data, obj);
		}
		return obj;
	}
}
