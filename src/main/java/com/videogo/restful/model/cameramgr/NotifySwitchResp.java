/*
 * Reply to the notification switch. Its constructor sets type 4212, and parse only lets
 * checkResult vet the text before returning null.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 消息通知开关
 */
public class NotifySwitchResp extends BaseResponse {


	public NotifySwitchResp() {
		super();
		type = 4212;
	}

	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,
			JSONException {
		checkResult(result);
		return null;
	}
}
