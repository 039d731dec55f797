/*
 * Builds the like request: the parameters added by addPublicParams first, then the videoId taken
 * from a VodLike.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.VodLike;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 点赞
 */
public class VodLikeReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Passing any other BaseInfo subtype throws ClassCastException.
		VodLike c = (VodLike) info;

		nvps.add(new BasicNameValuePair("videoId", c.videoId));
		return nvps;
	}

}
