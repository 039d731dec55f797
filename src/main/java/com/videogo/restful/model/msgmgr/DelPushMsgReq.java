/*
 * Builds parameters for deleting push messages from a DelPushMsg bean: serial, channel number,
 * alarm type and start time, added after the common parameters.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelPushMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelPushMsgReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		if(info instanceof DelPushMsg){
			DelPushMsg obj = (DelPushMsg)info;
			nvps.add(new BasicNameValuePair("serial", obj.getSerial()));
			// Concatenating with an empty string turns these values into text, so a channel number
			// of 1 is sent as "1".
			nvps.add(new BasicNameValuePair("channelNo", obj.getChannelNo()+""));
			nvps.add(new BasicNameValuePair("alarmType", obj.getAlarmType()+""));
			nvps.add(new BasicNameValuePair("startTime", obj.getStartTime()));
		}else{
			return null;
		}
		return nvps;
	}
}
