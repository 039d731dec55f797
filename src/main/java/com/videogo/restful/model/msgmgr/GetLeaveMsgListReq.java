/*
 * Builds parameters for a leave message list query from a GetLeaveList bean: query type, last
 * time, page size and sender type, added after the common parameters.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetLeaveList;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetLeaveMsgListReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		// Any other BaseInfo type yields null, with the common parameters already added.
		if(info instanceof GetLeaveList) {
			GetLeaveList obj = (GetLeaveList) info;
			nvps.add(new BasicNameValuePair("queryType", String
					.valueOf(obj.getQueryType())));
			nvps.add(new BasicNameValuePair("lastTime", obj.getLastTime()));
			nvps.add(new BasicNameValuePair("pageSize", String.valueOf(obj
					.getPageSize())));
			nvps.add(new BasicNameValuePair("senderType", String.valueOf(obj.getSenderType())));
		} else {
			return null;
		}
		return nvps;
	}
}
