/*
 * Turns a camera-list reply into a List of CameraItem. Its constructor sets the inherited type to
 * 4300. parse lets checkResult vet the raw text, then hands the cameraInfos array to the static
 * parseCameraItems, which other replies in this package reuse.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像头列表
 */
public class GetCameraListResp extends BaseResponse {

	public GetCameraListResp() {
		super();
		type = 4300;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);

		JSONObject cameraList = new JSONObject(result);
		// optJSONArray gives null when cameraInfos is absent or not an array; parseCameraItems
		// then returns an empty list, not null.
		JSONArray jsonArray = cameraList.optJSONArray("cameraInfos");
		return parseCameraItems(jsonArray);
	}

	public static List<CameraItem> parseCameraItems(JSONArray cameraListJSON) throws JSONException {
		List<CameraItem> items = new ArrayList<CameraItem>();
		if (null != cameraListJSON) {
			for (int i = 0; i < cameraListJSON.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, so one bad
				// entry fails the whole list.
				JSONObject json = cameraListJSON.getJSONObject(i);
				CameraItem info = new CameraItem();
				ReflectionUtils.fromJson(json, info);
				items.add(info);
			}
		}
		return items;
	}
}
