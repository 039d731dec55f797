/*
 * Builds the delete-device parameters from a DelDev bean: the serial under "deviceSerialNo", the
 * feature code, two cloud deletion flags and the user type, after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DelDev;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelDevReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		
		this.addPublicParams(info);
		if (info instanceof DelDev) {
			DelDev delDev = (DelDev) info;
			this.nvps.add(new BasicNameValuePair("deviceSerialNo",delDev.getDeviceSerial()));
			this.nvps.add(new BasicNameValuePair("featureCode",delDev.getFeatureCode()));
			// The two cloud flags and the user type are sent as their string forms through
			// concatenation with "".
			this.nvps.add(new BasicNameValuePair("delCloudSubFlag",""+delDev.getDelCloudSubFlag()));
			this.nvps.add(new BasicNameValuePair("delCloudFlag",""+delDev.getDelCloudFlag()));
			this.nvps.add(new BasicNameValuePair("userType",""+delDev.getUserType()));
			return this.nvps;
		}

		return null;

	}
}
