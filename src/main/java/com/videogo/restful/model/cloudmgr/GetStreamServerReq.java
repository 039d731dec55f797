/*
 * Builds the form parameters for a stream server query: the shared public parameters plus the ISP
 * type.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetStreamServer;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取流媒体服务接口
 */
public class GetStreamServerReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo requestBaseInfo) {
		addPublicParams(requestBaseInfo);
		if (requestBaseInfo instanceof GetStreamServer) {
			GetStreamServer getStreamServer = (GetStreamServer)requestBaseInfo;
			// The ISP type becomes text by concatenation. Other BaseInfo types get null back after
			// the public parameters are added.
			nvps.add(new BasicNameValuePair("ispType", getStreamServer.getISPType()+""));
			return nvps;
		}
		return null;
	}

}
