/*
 * Parses the recent login reply: after the result check it fills one LoginInfoItem per element of
 * the data array and returns them in a List of Object.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.LoginInfoItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentLoginInfoResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		// getJSONArray throws JSONException when data is missing or not an array.
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		// The length is read once before the loop; an empty array gives an empty list.
		int recentLoginCount=jsonArray.length();
		List<Object> listData = new ArrayList<Object>();
		for (int i = 0; i < recentLoginCount; i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			LoginInfoItem loginInfoItem = new LoginInfoItem();
			ReflectionUtils.fromJson(obj, loginInfoItem);
			listData.add(loginInfoItem);
			
			
		}
		return listData;
	}

}
