/*
 * Builds the parameters for liking a camera in the square: the device serial and channel number,
 * added after the public parameters.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseCameraInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddSquareLikeReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo iInfo) {
		addPublicParams(iInfo);
		// This cast has no type check, so any BaseInfo that is not a BaseCameraInfo throws
		// ClassCastException here.
		BaseCameraInfo info = (BaseCameraInfo)iInfo;
		nvps.add(new BasicNameValuePair("deviceSerial", info.getDeviceSerial()));
		// The channel number is sent as text; for example, 1 becomes "1".
		nvps.add(new BasicNameValuePair("channelNo", String.valueOf(info.getChannelNo())));
		return nvps;
	}


}
