/*
 * Builds the form parameters for setting a defence time plan from a DefencePlan. After the public
 * parameters, it appends seven fields to the inherited nvps list: subSerial, channel, startTime,
 * stopTime, defencePeriod, enablePlan and actor.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DefencePlan;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置布防时间计划
 * 
 */
public class SetDefencePlanReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if(info instanceof DefencePlan){
			
			DefencePlan reqInfo = (DefencePlan) info;
			
			nvps.add(new BasicNameValuePair("subSerial", reqInfo.getSubSerial()));
			
			// channel and enablePlan are turned into text by concatenating an empty string; the
			// other five are passed as strings.
			nvps.add(new BasicNameValuePair("channel", reqInfo.getChannel() + ""));
			
			nvps.add(new BasicNameValuePair("startTime", reqInfo.getStartTime()));
			
			nvps.add(new BasicNameValuePair("stopTime", reqInfo.getStopTime()));
			
			nvps.add(new BasicNameValuePair("defencePeriod", reqInfo.getDefencePeriod()));
			
			nvps.add(new BasicNameValuePair("enablePlan", reqInfo.getEnablePlan() + ""));
			
			nvps.add(new BasicNameValuePair("actor", reqInfo.getActor()));
			
			return nvps;
		}
		// Returns null for any BaseInfo that is not a DefencePlan, after addPublicParams has
		// already run.
		return null;
	}

}
