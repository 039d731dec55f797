/*
 * Parses an NVR channel-list reply: each entry of the "cameras" array becomes a DeviceItem filled
 * by ReflectionUtils.fromJson, and the items are returned as a List in array order.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取NVR通道列表
 */

public class GetNVRCamersResp extends BaseResponse {

	public GetNVRCamersResp() {
		super();
		this.type = 4206;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		List<DeviceItem> items = new ArrayList<DeviceItem>();
		final JSONObject job = new JSONObject(data);
		// getJSONArray throws JSONException if "cameras" is missing, while an empty array yields
		// an empty list.
		JSONArray array = job.getJSONArray("cameras");
		for (int i = 0; i < array.length(); i++) {
			JSONObject jobTmp = array.getJSONObject(i);
			DeviceItem deviceItem = new DeviceItem();
			ReflectionUtils.fromJson(jobTmp, deviceItem);
			items.add(deviceItem);
		}
		return items;
	}
}
