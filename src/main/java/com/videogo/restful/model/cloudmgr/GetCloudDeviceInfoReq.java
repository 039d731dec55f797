/*
 * Builds the form parameters for a device cloud service query: the shared public parameters, then
 * serial and channelNo.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetCloudDevice;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备云服务信息 
 */
public class GetCloudDeviceInfoReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo requestBaseInfo) {
		addPublicParams(requestBaseInfo);
		// Any other BaseInfo type gets null back, although addPublicParams has already run on the
		// inherited nvps list.
		if(requestBaseInfo instanceof GetCloudDevice) {
			GetCloudDevice getCloudDevice = (GetCloudDevice)requestBaseInfo;		
			nvps.add(new BasicNameValuePair("serial", getCloudDevice.getSerial()));
			nvps.add(new BasicNameValuePair("channelNo", String.valueOf(getCloudDevice.getChannelNo())));
			return nvps;
		}
		return null;
	}

}
