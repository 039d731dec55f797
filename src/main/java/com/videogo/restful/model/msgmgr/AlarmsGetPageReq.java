/*
 * Builds form parameters for a paged alarm query: the common parameters first, then the device
 * serial, time range, alarm type, check state and paging values from an AlarmsGetPage bean.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AlarmsGetPage;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AlarmsGetPageReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		// Any other BaseInfo type yields null, though the common parameters were already added to
		// nvps before this check.
		if(info instanceof AlarmsGetPage){
			AlarmsGetPage obj = (AlarmsGetPage) info;
			nvps.add(new BasicNameValuePair("deviceSerial", obj.getDeviceSerial()));
			nvps.add(new BasicNameValuePair("alarmStart", obj.getAlarmStart()));
			nvps.add(new BasicNameValuePair("alarmEnd", obj.getAlarmEnd()));
			// String.valueOf sends numeric fields as decimal text; for example, a pageSize of 20
			// is sent as "20".
			nvps.add(new BasicNameValuePair("alarmType", String.valueOf(obj.getAlarmType())));
			nvps.add(new BasicNameValuePair("checkState", String.valueOf(obj.getCheckState())));
			nvps.add(new BasicNameValuePair("pageStart", String.valueOf(obj.getPageStart())));
			nvps.add(new BasicNameValuePair("pageSize", String.valueOf(obj.getPageSize())));
		}else{
			return null;
		}
		return nvps;
	}
}
