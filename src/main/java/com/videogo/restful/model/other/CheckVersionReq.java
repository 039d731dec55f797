/*
 * Builds the version check request from addPublicParams only; no extra parameter is added, and the
 * inherited nvps list is returned.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Version check: the public parameters (client type and version among them) say which client asks.
 */
public class CheckVersionReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		return nvps;
	}
}
