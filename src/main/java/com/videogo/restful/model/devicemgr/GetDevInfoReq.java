/*
 * Builds the parameters for reading a device's basic information: only the device serial, under
 * "deviceSerialNo", after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备基本信息
 */
public class GetDevInfoReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof GetDevInfo) {
			GetDevInfo getDevInfo = (GetDevInfo) info;
			this.nvps.add(new BasicNameValuePair("deviceSerialNo",
					getDevInfo.getDeviceSerial()));
			return this.nvps;
		}
		// Null for any bean other than GetDevInfo.
		return null;

	}

}
