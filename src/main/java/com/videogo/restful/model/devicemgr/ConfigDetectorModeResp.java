/*
 * Checks the reply to the detector mode request with checkResult and returns null. Errors reach
 * the caller only as a VideoGoNetSDKException from that check.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

public class ConfigDetectorModeResp extends BaseResponse {
	public ConfigDetectorModeResp(){
		type = 4216;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
		checkResult(result);
		return null;
	} 

}
