/*
 * Reads a device-info reply: once checkResult accepts it, the nested "device" object is copied
 * into a new DeviceItem by ReflectionUtils.fromJson and returned.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */

public class GetDevInfoResp extends BaseResponse {

	public GetDevInfoResp() {
		super();
		this.type = 4201;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		// checkResult runs first, so an error reply throws before any JSON field is read.
		checkResult(data);
		final JSONObject job = new JSONObject(data);
		JSONObject jobTmp = job.getJSONObject("device");
		DeviceItem item = null;
		if (jobTmp != null) {
			item = new DeviceItem();
			ReflectionUtils.fromJson(jobTmp, item);
		}
		return item;
	}
}
