/*
 * Builds the form parameters for renaming a device from an UpadateDevName, sending
 * "deviceSerialNo" and the new "deviceName".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpadateDevName;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改设备名字
 */

public class UpdateDevNameReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Any other BaseInfo type returns null, though addPublicParams has already run for it.
		if (info instanceof UpadateDevName) {
			UpadateDevName reqInfo = (UpadateDevName) info;
			nvps.add(new BasicNameValuePair("deviceSerialNo", reqInfo.getDeviceSerial()));
			nvps.add(new BasicNameValuePair("deviceName", reqInfo.getDeviceName()));
		} else {
			return null;
		}
		return nvps;
	}

}
