/*
 * Builds the form parameters that switch push on or off: the public parameters plus a single on
 * value from a PushSwitch, or null for any other BaseInfo.
 */
package com.videogo.restful.model.push;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.push.PushSwitch;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetPushOnReq extends BaseRequest {
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		
		if(baseInfo instanceof PushSwitch){
			PushSwitch s = (PushSwitch)baseInfo;
			nvps.add(new BasicNameValuePair("on", String.valueOf(s.getOn())));
		} else {
			return null;
		}
		return nvps;
	}
}
