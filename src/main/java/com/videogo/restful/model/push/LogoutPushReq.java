/*
 * Builds the form parameters for logging out of push from a PushLogout: the public parameters,
 * then deviceType, token, userName and appType, with no subSerial. Any other BaseInfo yields null.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.push.PushLogout;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogoutPushReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		
		if(baseInfo instanceof PushLogout) {
			PushLogout pushRegist = (PushLogout)baseInfo;
			// deviceType goes through String.valueOf, so a numeric type such as 1 is sent as "1".
			nvps.add(new BasicNameValuePair("deviceType", 
					String.valueOf(pushRegist.getDeviceType())));
			nvps.add(new BasicNameValuePair("token", 
					pushRegist.getToken()));
			nvps.add(new BasicNameValuePair("userName", 
					pushRegist.getUserName()));
			nvps.add(new BasicNameValuePair("appType", 
					pushRegist.getAppType()));
		}else {
			return null;
		}
		
		return nvps;
	}
	
}
