/*
 * Parses the user's own video list: parse checks the reply, then sends the demoCameras and
 * videoRecords arrays through parseVideoInfoList and joins the results into one BaseVideoInfo
 * list.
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

public class GetMyVideoListResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		List<BaseVideoInfo> list = new ArrayList<BaseVideoInfo>();

		JSONObject jsonObject = new JSONObject(response);
		JSONArray jsonArray = jsonObject.optJSONArray("demoCameras");
		// demoCameras entries come first and videoRecords entries follow; a missing array adds
		// nothing, so with neither present the result is an empty list.
		list.addAll(parseVideoInfoList(jsonArray));

		jsonArray = jsonObject.optJSONArray("videoRecords");
		list.addAll(parseVideoInfoList(jsonArray));

		return list;
	}

	/**
	 * Maps each array entry directly onto a new BaseVideoInfo with ReflectionUtils.fromJson,
	 * returning an empty list for null; an entry that is not an object throws JSONException.
	 */
	private static List<BaseVideoInfo> parseVideoInfoList(JSONArray jsonArray)
			throws JSONException {
		List<BaseVideoInfo> list = new ArrayList<BaseVideoInfo>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				BaseVideoInfo videoInfo = new BaseVideoInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ReflectionUtils.fromJson(jsonObject, videoInfo);
				list.add(videoInfo);
			}
		}
		return list;
	}
}
