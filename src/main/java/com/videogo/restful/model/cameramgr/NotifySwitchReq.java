/*
 * Builds the form parameters for a notification switch from a NotifySwitch. After the public
 * parameters, it appends reqType, serial and status to the inherited nvps list.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 消息通知开关
 */
public class NotifySwitchReq extends BaseRequest {
		
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Any other BaseInfo yields null, although addPublicParams has already run by then.
		if(info instanceof NotifySwitch){
			
			NotifySwitch reqInfo = (NotifySwitch) info;
			
			nvps.add(new BasicNameValuePair("reqType", reqInfo.getReqType() + ""));
			
			nvps.add(new BasicNameValuePair("serial", reqInfo.getSerial()));
			
			nvps.add(new BasicNameValuePair("status", reqInfo.getStatus() + ""));
			
			return nvps;
		}
		return null;
	}

}
