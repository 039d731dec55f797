/*
 * Builds the parameters for counting a play of a video: the public parameters plus the videoId
 * taken from an AddVodPlayCount.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddVodPlayCount;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddVodPlayCountReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// The cast is unchecked, so info must be an AddVodPlayCount or the call ends in
		// ClassCastException.
		AddVodPlayCount addVodPlayCount = (AddVodPlayCount)info;
		nvps.add(new BasicNameValuePair("videoId", addVodPlayCount.videoId));
		return nvps;
	}

}
