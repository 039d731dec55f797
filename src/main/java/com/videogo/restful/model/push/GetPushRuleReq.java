/*
 * Builds the form parameters for reading push rules from a PushRuleGet: the public parameters,
 * then deviceType, token, userName, appType and subSerial, the same keys ConfigPushRuleReq sends
 * minus rule.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.push.PushRuleGet;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetPushRuleReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		
		if(baseInfo instanceof PushRuleGet) {
			PushRuleGet pushRegist = (PushRuleGet)baseInfo;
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
		}else {
			// A BaseInfo of any other type returns null, even though addPublicParams has already
			// been called.
			return null;
		}
		
		return nvps;
	}
	
}
