/*
 * Builds the parameters for fetching comment messages: the public parameters plus the fixed values
 * createtime 0 and pageSize 10, so paging does not come from info.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetMessageCommentReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		
		nvps.add(new BasicNameValuePair("createtime", "0"));
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		return nvps;
	}

}
