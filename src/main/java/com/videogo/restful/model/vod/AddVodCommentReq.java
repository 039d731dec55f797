/*
 * Builds the parameters for posting a comment on a video: the public parameters followed by
 * videoId, topicName, replyTo, replyCommentId and content, all read from an AddVodComment.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddVodComment;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddVodCommentReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		
		// info must be an AddVodComment; any other BaseInfo fails this cast with
		// ClassCastException after the public parameters have already been added to nvps.
		AddVodComment addVodComment = (AddVodComment)info;
		nvps.add(new BasicNameValuePair("videoId", addVodComment.videoId));
		nvps.add(new BasicNameValuePair("topicName", addVodComment.topicName));
		nvps.add(new BasicNameValuePair("replyTo", addVodComment.replyTo));
		nvps.add(new BasicNameValuePair("replyCommentId", addVodComment.replyCommentId));
		nvps.add(new BasicNameValuePair("content", addVodComment.content));
		return nvps;
	}

}
