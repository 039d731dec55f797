/*
 * Request that sends only the shared public parameters; it returns the inherited nvps list
 * straight after addPublicParams, whatever the info type.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public class MarkAllLeaveReadReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		return nvps;
	}
}
