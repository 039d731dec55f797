/*
 * Handles a switch-change reply that returns no data: parse yields null after checkResult accepts
 * the body, and checkResult's exception propagates otherwise.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 修改设备/通道开关状态
 */

public class SwitchStatusResp extends BaseResponse {

	public SwitchStatusResp() {
		super();
		this.type = 4216;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		return null;
	}
}
