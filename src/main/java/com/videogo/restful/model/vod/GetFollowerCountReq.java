/*
 * Builds the parameters for reading the follower count; only the public parameters are sent, so
 * nothing in info beyond them is used.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * <p>Title:GetFollowerCountReq.java</p>
 * * <p>Description: 获取点播未关注数</p>
 */
public class GetFollowerCountReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		return nvps;
	}

}
