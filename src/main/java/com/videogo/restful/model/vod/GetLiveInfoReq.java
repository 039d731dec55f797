/*
 * Builds the parameters for fetching one live stream: the public parameters plus the squareId
 * taken from a GetLiveInfo.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetLiveInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetLiveInfoReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// info must be a GetLiveInfo; any other type fails this cast.
		GetLiveInfo getLiveInfo = (GetLiveInfo)info;
		nvps.add(new BasicNameValuePair("squareId", getLiveInfo.squareId));
		return nvps;
	}

}
