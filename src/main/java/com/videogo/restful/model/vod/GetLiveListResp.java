/*
 * Parses the live list reply: parse checks the response, takes the demoCameras array and passes it
 * to parseLiveInfoList, which maps each entry onto a new LiveInfo with ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.LiveInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveListResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		JSONArray jsonArray = jsonObject.optJSONArray("demoCameras");
		List<? extends Object> list = parseLiveInfoList(jsonArray);
		return list;
	}
	
	/**
	 * A null array, as when demoCameras is absent, gives an empty list rather than null; otherwise
	 * entries are mapped in order, and an entry that is not an object makes getJSONObject throw,
	 * ending the parse.
	 */
	private static List<LiveInfo> parseLiveInfoList(JSONArray jsonArray)
			throws JSONException {
		List<LiveInfo> list = new ArrayList<LiveInfo>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				LiveInfo liveInfo = new LiveInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ReflectionUtils.fromJson(jsonObject, liveInfo);
				list.add(liveInfo);
			}
		}
		return list;
	}

}
