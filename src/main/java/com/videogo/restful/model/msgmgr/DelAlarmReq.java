/*
 * Builds parameters for deleting alarms, sending the ids of a DelAlarms bean as one comma-joined
 * value.
 */
package com.videogo.restful.model.msgmgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelAlarms;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelAlarmReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		if(info instanceof DelAlarms){
			DelAlarms obj = (DelAlarms)info;
			// TextUtils.join puts commas between the ids, so the ids a1 and b2 become "a1,b2".
			nvps.add(new BasicNameValuePair("alarmIds", TextUtils.join(",", obj.getAlarmIds())));
		}else{
			return null;
		}
		return nvps;
	}
}
