/*
 * Parses a device-status reply into a DevStatus, reading six integer flags from the top level of
 * the body after checkResult has accepted it.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.DevStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备状态
 */

public class GetDevStatusResp extends BaseResponse {

	public GetDevStatusResp() {
		super();
		this.type = 4203;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		final JSONObject job = new JSONObject(data);
		DevStatus status = new DevStatus();
		// optInt yields 0 for a missing or non-numeric key, so an absent flag reads as 0 instead
		// of failing the parse.
		status.setDefence(job.optInt("defence"));
		status.setDiskStatus(job.optInt("diskStatus"));
		status.setOnlineStatus(job.optInt("onlineStatus"));
		status.setPrivateStatus(job.optInt("privateStatus"));
		status.setUpgradeProgress(job.optInt("upgradeProgress"));
		status.setUpgradeStatus(job.optInt("upgradeStatus"));
		return status;
	}
}
