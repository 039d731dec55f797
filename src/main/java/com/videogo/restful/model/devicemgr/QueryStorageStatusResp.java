/*
 * Parses a storage-status reply: after checkResult, the optional "storageStatus" object is copied
 * into a new StorageStatus, or null is returned when the key is absent.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.StorageStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询设备存储状态
 */

public class QueryStorageStatusResp extends BaseResponse {

	public QueryStorageStatusResp() {
		super();
		this.type = 4222;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		// checkResult must run first, so an error reply throws before the body is read as data.
		checkResult(data);
		StorageStatus storageStatus = null;
		JSONObject jobTmp = new JSONObject(data).optJSONObject("storageStatus");
		if (jobTmp != null) {
			storageStatus = new StorageStatus();
			ReflectionUtils.fromJson(jobTmp, storageStatus);
		}
		return storageStatus;
	}
}
