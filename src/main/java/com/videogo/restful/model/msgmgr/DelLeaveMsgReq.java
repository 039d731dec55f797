/*
 * Builds parameters for deleting leave messages, joining the ids of a DelLeaveMsg bean into one
 * messageId value.
 */
package com.videogo.restful.model.msgmgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelLeaveMsg;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelLeaveMsgReq extends BaseRequest{
	@Override
	public List<NameValuePair> buidParams(BaseInfo info){
		addPublicParams(info);
		if(info instanceof DelLeaveMsg){
			DelLeaveMsg obj = (DelLeaveMsg)info;
			// The ids m1, m2 and m3 go out as "m1,m2,m3" under a single messageId key.
			nvps.add(new BasicNameValuePair("messageId", TextUtils.join(",", obj.getMessageId())));
		}else{
			return null;
		}
		return nvps;
	}
}
