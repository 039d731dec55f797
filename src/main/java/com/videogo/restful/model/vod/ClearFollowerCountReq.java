/*
 * Builds the parameters for clearing the follower count; the request carries only the public
 * parameters that addPublicParams adds to the inherited nvps list.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * <p>Title:ClearFollowerCountReq.java</p>
 * * <p>Description: 清除点播未关注数</p>
 */
public class ClearFollowerCountReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		
		return nvps;
	}

}
