/*
 * Builds the request for the invite list. It needs nothing beyond the public parameters, and the
 * argument is never cast or type-checked.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取邀请列表
 */
public class GetAllInviteInfoReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		return nvps;
	}

}
