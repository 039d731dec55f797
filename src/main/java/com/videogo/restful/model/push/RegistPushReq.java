/*
 * Builds the form parameters for registering a phone for push from a PushRegist. After the public
 * parameters it adds nine fields: deviceType, token, userName, appType, sim, hardCode, longitude,
 * latitude and tag. Any other BaseInfo yields null.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.push.PushRegist;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistPushReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		
		if(baseInfo instanceof PushRegist) {
			PushRegist pushRegist = (PushRegist)baseInfo;
			nvps.add(new BasicNameValuePair("deviceType",
					String.valueOf(pushRegist.getDeviceType())));
			nvps.add(new BasicNameValuePair("token", 
					pushRegist.getToken()));
			nvps.add(new BasicNameValuePair("userName", 
					pushRegist.getUserName()));
			nvps.add(new BasicNameValuePair("appType", 
					pushRegist.getAppType()));
			nvps.add(new BasicNameValuePair("sim", 
					pushRegist.getSim()));
			nvps.add(new BasicNameValuePair("hardCode", 
					pushRegist.getHardCode()));
			// The coordinate getters already return text, since BasicNameValuePair takes a String
			// value; no formatting of the coordinates happens here.
			nvps.add(new BasicNameValuePair("longitude", 
					pushRegist.getLongitude()));
			nvps.add(new BasicNameValuePair("latitude", 
					pushRegist.getLatitude()));
			nvps.add(new BasicNameValuePair("tag", 
					pushRegist.getTag()));
		}else {
			return null;
		}
		
		return nvps;
	}
	
}
