/*
 * Parses an encryption-change reply: success returns null, error code 101014 is treated as a
 * result and returns the "encryptPwd" string from the body, and any other error is rethrown.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改设备加密
 */

public class UpdateDevEncryptResp extends BaseResponse {

	public UpdateDevEncryptResp() {
		super();
		this.type = 4208;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		String encryptPwd = null;
		try {
			checkResult(data);
		} catch (VideoGoNetSDKException e) {
			if (e.getErrorCode() == 101014) {
				JSONObject json = new JSONObject(data);
				encryptPwd = json.optString("encryptPwd");
			}else {
				throw  e;
			}
		}
		return encryptPwd;
	}
}
