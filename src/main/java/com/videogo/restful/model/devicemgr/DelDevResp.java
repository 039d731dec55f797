/*
 * Parses the delete-device reply by running checkResult only and returning null. A failure arrives
 * as the VideoGoNetSDKException that check throws.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 删除设备
 */
public class DelDevResp extends BaseResponse {
	public DelDevResp(){
		type = 4210;
	}
	
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException,	JSONException {
		checkResult(result);
		return null;
	}
}
