/*
 * Parses a single-video reply by filling a VodInfo from its videoRecord object.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.VodInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据videoId获取视频信息
 */
public class GetVodInfoResp extends BaseResponse{
	
	private VodInfo vodInfo = null;
	
	public GetVodInfoResp(){
		this.type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		this.checkResult(response);
		JSONObject body = new JSONObject(response);
		JSONObject videoRecord = body.optJSONObject("videoRecord");
		// When videoRecord is missing, vodInfo is not reassigned, so parse returns null on a fresh
		// instance but the earlier result if the same instance parsed before.
		if(videoRecord != null){
			vodInfo = new VodInfo();
			ReflectionUtils.fromJson(videoRecord, vodInfo);
		}
		return vodInfo;
	}

}
