/*
 * Parses a switch-status reply: parse checks the body with checkResult, takes the optional
 * "statusList" array and hands it to parseStatusList, which turns each entry into a
 * DeviceSwitchStatus via ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询设备/通道状态
 */

public class QuerySwitchStatusResp extends BaseResponse {

	public QuerySwitchStatusResp() {
		super();
		this.type = 4219;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		final JSONObject job = new JSONObject(data);
		JSONArray statusList = job.optJSONArray("statusList");
		return parseStatusList(statusList);
	}

	/**
	 * 解析statusList 列表
	 */
	private static List<DeviceSwitchStatus> parseStatusList(JSONArray statusList)
			throws JSONException {
		// Null input gives an empty list, so callers always get a List; entries keep their array
		// order, and a non-object entry makes getJSONObject throw JSONException.
		List<DeviceSwitchStatus> list = new ArrayList<DeviceSwitchStatus>();
		if (statusList != null) {
			for (int i = 0; i < statusList.length(); i++) {
				DeviceSwitchStatus item = new DeviceSwitchStatus();
				final JSONObject job = statusList.getJSONObject(i);
				ReflectionUtils.fromJson(job, item);
				list.add(item);
			}
		}
		return list;
	}
}
