/*
 * Parses a safe-mode plan reply by flattening every schedule of every plan into one list of
 * DeviceSafeModePlan, each filled by ReflectionUtils.fromJson; the plan level itself is not kept.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.device.DeviceSafeModePlan;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询设备撤布防计划
 */

public class QuerySafeModeResp extends BaseResponse {

	public QuerySafeModeResp() {
		super();
		this.type = 4218;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		final JSONObject job = new JSONObject(data);
		// A missing "safeModePlan" or "schedules" array is skipped, so the returned list is never
		// null but may be empty.
		JSONArray safeModePlan = job.optJSONArray("safeModePlan");
		List<DeviceSafeModePlan> list = new ArrayList<DeviceSafeModePlan>();
		if (safeModePlan != null) {
			for (int i = 0; i < safeModePlan.length(); i++) {
				JSONObject jobTmp = safeModePlan.getJSONObject(i);
				JSONArray array = jobTmp.optJSONArray("schedules");
				if (array != null) {
					// Order is kept: two plans with 2 and 3 schedules give a five-item list, the
					// first plan's two schedules first.
					for (int k = 0; k < array.length(); k++) {
						JSONObject schedule = array.getJSONObject(k);
						DeviceSafeModePlan item = new DeviceSafeModePlan();
						ReflectionUtils.fromJson(schedule, item);
						list.add(item);
					}
				}

			}
		}
		return list;
	}
}
