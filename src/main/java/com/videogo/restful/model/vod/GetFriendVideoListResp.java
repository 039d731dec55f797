/*
 * Parses the friend video feed: parse checks the reply, takes the userDynamics array and hands it
 * to parseVideoInfoList, which turns each entry into a BaseVideoInfo filled by
 * ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.BaseVideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendVideoListResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		JSONArray jsonArray = jsonObject.optJSONArray("userDynamics");
		List<? extends Object> list = parseVideoInfoList(jsonArray);
		return list;
	}

	/**
	 * A null array, as when userDynamics is missing, gives an empty list. Each entry is filled
	 * from its demoCamera object when present, otherwise from videoRecord; an entry with neither
	 * is still added unfilled, so a completed parse yields one element per array entry.
	 */
	private static List<BaseVideoInfo> parseVideoInfoList(JSONArray jsonArray)
			throws JSONException {
		List<BaseVideoInfo> list = new ArrayList<BaseVideoInfo>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				BaseVideoInfo videoInfo = new BaseVideoInfo();
				// getJSONObject throws JSONException if an entry is not an object, which aborts
				// the whole parse with no partial list returned.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.optJSONObject("demoCamera")!=null) {
					ReflectionUtils.fromJson(jsonObject.optJSONObject("demoCamera"), videoInfo);
				}else if (jsonObject.optJSONObject("videoRecord")!=null) {
					ReflectionUtils.fromJson(jsonObject.optJSONObject("videoRecord"), videoInfo);
				}
				list.add(videoInfo);
			}
		}
		return list;
	}
}
