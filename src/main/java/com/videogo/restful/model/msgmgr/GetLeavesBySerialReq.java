/*
 * Builds parameters for a per-device leave message query from a GetLeavesBySerialInfo bean: query
 * type, last time, page size, serial, leave message type and sender type, added after the common
 * parameters.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetLeavesBySerialInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetLeavesBySerialReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		// Any other BaseInfo type yields null, though the common parameters are already in nvps.
		if(info instanceof GetLeavesBySerialInfo) {
			GetLeavesBySerialInfo obj = (GetLeavesBySerialInfo) info;
			nvps.add(new BasicNameValuePair("queryType", String
					.valueOf(obj.getQueryType())));
			nvps.add(new BasicNameValuePair("lastTime", obj.getLastTime()));
			nvps.add(new BasicNameValuePair("pageSize", String.valueOf(obj
					.getPageSize())));
			nvps.add(new BasicNameValuePair("serial", obj.getSerial()));
			// String.valueOf turns these values into text; for example, a page size of 10 is sent
			// as "10".
			nvps.add(new BasicNameValuePair("leaveMessageType", String.valueOf(obj.getLeaveMessageType())));
			nvps.add(new BasicNameValuePair("senderType", String.valueOf(obj.getSenderType())));
		} else {
			return null;
		}
		return nvps;
	}
}
