/*
 * Builds the video lookup parameters: those added by addPublicParams, then the videoId from
 * GetVodInfo.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetVodInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 根据videoId获取视频信息
 */
public class GetVodInfoReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Requires a GetVodInfo; other BaseInfo subtypes throw ClassCastException.
		GetVodInfo c = (GetVodInfo) info;

		nvps.add(new BasicNameValuePair("videoId", c.videoId));
		return nvps;
	}

}
