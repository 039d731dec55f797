/*
 * Reads the router-info reply into a RouterInfo bean taken from its data object; a reply without a
 * data object yields null rather than an error.
 */
package com.videogo.restful.model.mix;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.RouterInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRouterInfoResp extends BaseResponse{
	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject object = new JSONObject(response);
		RouterInfo obj = null;
		JSONObject data = object.optJSONObject("data");
		// A data value that is not a JSON object counts as absent here too.
		if(data!=null) {
			obj = new RouterInfo();
			ReflectionUtils.fromJson(data, obj);
		}
		return obj;
	}
}
