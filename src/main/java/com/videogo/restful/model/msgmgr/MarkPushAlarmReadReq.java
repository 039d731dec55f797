/*
 * Builds parameters for marking a pushed alarm read. After the public parameters it adds four
 * entries from a MarkPushAlarmRead, which together pick out the alarm: device serial, channel
 * number, alarm type and start time.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.MarkPushAlarmRead;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MarkPushAlarmReadReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof MarkPushAlarmRead) {
			MarkPushAlarmRead read = (MarkPushAlarmRead) info;
			nvps.add(new BasicNameValuePair("deviceSerial", read.getDeviceSerial()));
			// Channel number and alarm type are turned into text by concatenating with "", so
			// channel 1 is sent as "1"; non-MarkPushAlarmRead input returns null.
			nvps.add(new BasicNameValuePair("channelNo", read.getChannelNo() + ""));
			nvps.add(new BasicNameValuePair("alarmType", read.getAlarmType() + ""));
			nvps.add(new BasicNameValuePair("alarmStartTime", read.getAlarmStartTime()));
			return nvps;
		}
		return null;
	}
}
