/*
 * Checks the video cover upload reply and returns true; the constructor only sets the inherited
 * type code.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * 上传视频封面返回数据
 */
public class UploadVideoCoverResp extends BaseResponse {

	public UploadVideoCoverResp() {
		this.type = 4901;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		return true;
	}
}
