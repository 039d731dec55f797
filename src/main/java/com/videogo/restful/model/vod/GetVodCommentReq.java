/*
 * Builds the comment query parameters: those added by addPublicParams, then videoId, the paging
 * values and createtime taken from GetVodComment.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetVodComment;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取视频评论
 */
public class GetVodCommentReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		GetVodComment c = (GetVodComment) info;

		nvps.add(new BasicNameValuePair("videoId", c.videoId));
		// Non-string fields go through String.valueOf; videoId is added as it stands.
		nvps.add(new BasicNameValuePair("pageStart", String.valueOf(c.pageStart)));
		nvps.add(new BasicNameValuePair("pageSize", String.valueOf(c.pageSize)));
		nvps.add(new BasicNameValuePair("createtime", String.valueOf(c.createtime)));
		return nvps;
	}

}
