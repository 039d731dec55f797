/*
 * Parses the playLists array of a video list reply into VodInfo beans and returns them as a list.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.VodInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频列表
 */
public class GetVodListResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		// getJSONArray throws JSONException when playLists is absent or not an array, so a missing
		// list fails instead of yielding an empty one.
		JSONArray playArray = jsonObject.getJSONArray("playLists");
		List<VodInfo> vodList = parseVodList(playArray);
		return vodList;
	}

	private static List<VodInfo> parseVodList(JSONArray jsonArray) throws JSONException {
		List<VodInfo> cameraList = new ArrayList<VodInfo>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				VodInfo vodInfo = new VodInfo();
				// getJSONObject throws if an element is not an object, which aborts the whole
				// list.
				ReflectionUtils.fromJson(jsonArray.getJSONObject(i), vodInfo);
				cameraList.add(vodInfo);

			}
		}

		return cameraList;
	}

}
