/*
 * Builds the parameters for raising a video's viewed count by adding the video id after the public
 * parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddViewdCountInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddViewdCountReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// This cast has no type check, so callers must pass an AddViewdCountInfo.
		AddViewdCountInfo info = (AddViewdCountInfo) iInfo;
		// Concatenating with an empty string turns the id into its text form.
		nvps.add(new BasicNameValuePair("videoId", "" + info.getVideoId()));
		return nvps;
	}

	
}
