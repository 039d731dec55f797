/*
 * Builds the parameters for creating a camera share: the begin and end times, device serial,
 * channel number and password, all added after the public parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CreateCameraShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateCameraShareReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// Only a CreateCameraShareInfo is accepted. For any other type the method returns null, so
		// callers must handle that case.
		if(iInfo instanceof CreateCameraShareInfo){
			CreateCameraShareInfo info = (CreateCameraShareInfo)iInfo;
			nvps.add(new BasicNameValuePair("beginTime", info.getBeginTime()));
			nvps.add(new BasicNameValuePair("endTime", info.getEndTime()));
			nvps.add(new BasicNameValuePair("deviceSN", info.getDeviceSN()));
			// The channel number is the only field converted with String.valueOf. The other
			// getters already return the strings that BasicNameValuePair needs.
			nvps.add(new BasicNameValuePair("channelNo", String.valueOf(info.getChannelNo())));
			nvps.add(new BasicNameValuePair("password", info.getPassword()));
			
			return nvps;
		}
		return null;
	}

}
