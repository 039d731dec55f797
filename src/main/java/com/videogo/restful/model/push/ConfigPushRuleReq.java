/*
 * Builds the form parameters for setting a push rule from a PushRuleConfig: the public parameters,
 * then deviceType, token, userName, appType, subSerial and rule. Any other BaseInfo yields null.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.push.PushRuleConfig;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConfigPushRuleReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		
		if(baseInfo instanceof PushRuleConfig) {
			PushRuleConfig pushRegist = (PushRuleConfig)baseInfo;
			// String.valueOf converts the device type to text, e.g. a device type of 2 is sent as
			// "2".
			nvps.add(new BasicNameValuePair("deviceType", 
					String.valueOf(pushRegist.getDeviceType())));
			nvps.add(new BasicNameValuePair("token", 
					pushRegist.getToken()));
			nvps.add(new BasicNameValuePair("userName", 
					pushRegist.getUserName()));
			nvps.add(new BasicNameValuePair("appType", 
					pushRegist.getAppType()));
			nvps.add(new BasicNameValuePair("subSerial", 
					pushRegist.getSubSerial()));
            // rule is the only key here that GetPushRuleReq does not also send.
            nvps.add(new BasicNameValuePair("rule",
                    pushRegist.getRule()));
		}else {
			return null;
		}
		
		return nvps;
	}
	
}
