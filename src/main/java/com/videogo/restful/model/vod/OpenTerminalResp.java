/*
 * Parses the terminal open reply: it returns Boolean true once the inherited result check passes,
 * and a failing check throws instead.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 终端打开接口返回，校验通过即返回true
 */
public class OpenTerminalResp extends BaseResponse {

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return true;
	}

}
