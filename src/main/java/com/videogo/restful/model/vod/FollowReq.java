/*
 * Builds the parameters for following or unfollowing a user: the public parameters, then the
 * action and the target userId taken from a Follow.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.Follow;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>Title:FollowReq.java</p>
 * * <p>Description: 关注|取消</p>
 */
public class FollowReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// info must be a Follow; the action string is sent exactly as given, with no check here of
		// its value.
		Follow follow = (Follow)info;
		nvps.add(new BasicNameValuePair("action", follow.action));
		nvps.add(new BasicNameValuePair("userId", follow.userId));
		
		return nvps;
	}

}
