/*
 * Parses a serial-search reply into a SearchDevice read from the top level of the body. For the
 * error codes 105001 and 102018 the caller receives the device through the exception's object; any
 * other error is rethrown before parsing.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.SearchDevice;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 序列号搜索摄像头
 */

public class SearchBySerialResp extends BaseResponse {

	public SearchBySerialResp() {
		super();
		this.type = 4200;
	}

	// 对特定错误码仍解析设备信息，并随异常一起抛出
	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		VideoGoNetSDKException videoGoNetSDKException = null;
		try {
			checkResult(data);
		} catch (VideoGoNetSDKException e) {
			if (e.getErrorCode() == 105001 || e.getErrorCode() == 102018) {
				videoGoNetSDKException = e;
			} else {
				throw e;
			}
		}
		// The body is parsed before the held exception is thrown, so setObject receives a filled
		// device.
		final JSONObject job = new JSONObject(data);
		SearchDevice device = new SearchDevice();
		ReflectionUtils.fromJson(job, device);
		if (videoGoNetSDKException != null) {
			videoGoNetSDKException.setObject(device);
			throw videoGoNetSDKException;
		}
		return device;
	}
}
