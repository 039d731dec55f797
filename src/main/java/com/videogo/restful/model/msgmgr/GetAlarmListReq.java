/*
 * Builds parameters for an alarm list query from a GetAlarmList bean: query type, last time and
 * page size, added after the common parameters.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetAlarmList;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetAlarmListReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		// Any other BaseInfo type yields null, even though the common parameters were already
		// added.
		if(info instanceof GetAlarmList){
			GetAlarmList obj = (GetAlarmList)info;
			nvps.add(new BasicNameValuePair("queryType", obj.getQueryType()+""));
			nvps.add(new BasicNameValuePair("lastTime", obj.getLastTime()));
			nvps.add(new BasicNameValuePair("pageSize", obj.getPageSize()+""));
		}else{
			return null;
		}
		return nvps;
	}
}
