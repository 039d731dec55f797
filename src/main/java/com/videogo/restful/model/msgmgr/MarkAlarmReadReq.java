/*
 * Builds the form parameters for marking alarms read: the public parameters come first, then one
 * "alarmId" entry.
 */
package com.videogo.restful.model.msgmgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.MarkAlarmRead;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MarkAlarmReadReq extends BaseRequest {
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof MarkAlarmRead) {
			MarkAlarmRead read = (MarkAlarmRead) info;
			// The ids are joined with commas, so alarmIds {"a1","a2"} becomes "a1,a2" and an empty
			// list becomes an empty string; any other info type returns null.
			nvps.add(new BasicNameValuePair("alarmId", TextUtils.join(",", read.alarmIds)));

			return nvps;
		}
		return null;
	}
}
