/*
 * Builds the paging parameters for the video list of followed friends: pageStart, pageSize and
 * createtime from a GetFriendVideoListParams, each turned into text with String.valueOf after the
 * public parameters.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetFriendVideoListParams;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>Title:GetFriendVideoListReq.java</p>
 * * <p>Description: 获取关注列表中的好友的视频列表</p>
 */
public class GetFriendVideoListReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// The cast requires a GetFriendVideoListParams; GetMyVideoListReq sends the same three
		// fields from the same type.
		GetFriendVideoListParams getFriendVideoListParams = (GetFriendVideoListParams)info;
		nvps.add(new BasicNameValuePair("pageStart", String.valueOf(getFriendVideoListParams.pageStart)));
		nvps.add(new BasicNameValuePair("pageSize", String.valueOf(getFriendVideoListParams.pageSize)));
		nvps.add(new BasicNameValuePair("createtime", String.valueOf(getFriendVideoListParams.createtime)));
		return nvps;
	}

}
