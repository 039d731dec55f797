/*
 * Builds the paging parameters for the user's own video list: pageStart, pageSize and createtime
 * from a GetFriendVideoListParams, added after the public parameters.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetFriendVideoListParams;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetMyVideoListReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// The request reuses the friend-list parameter type, so info must be a
		// GetFriendVideoListParams or the cast fails.
		GetFriendVideoListParams getFriendVideoListParams = (GetFriendVideoListParams)info;
		nvps.add(new BasicNameValuePair("pageStart", String.valueOf(getFriendVideoListParams.pageStart)));
		nvps.add(new BasicNameValuePair("pageSize", String.valueOf(getFriendVideoListParams.pageSize)));
		nvps.add(new BasicNameValuePair("createtime", String.valueOf(getFriendVideoListParams.createtime)));
		return nvps;
	}

}
