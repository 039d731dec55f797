/*
 * Produces the parameter list for querying the cameras connected to a device, sending only the
 * device serial beyond the base class's public parameters.
 */
package com.videogo.restful.model.deviceconnect;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetConnectCameraListReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof BaseDevInfo) {
			BaseDevInfo getDevInfos = (BaseDevInfo) info;
			this.nvps.add(new BasicNameValuePair("deviceSerial",getDevInfos.getDeviceSerial()));
			return this.nvps;
		}
		// Returned for any info that is not a BaseDevInfo.
		return null;
	}
}
