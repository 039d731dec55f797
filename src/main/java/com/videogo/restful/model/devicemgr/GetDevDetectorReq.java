/*
 * Builds the parameters for fetching a device's detectors: the device serial as "deviceSerialNo"
 * and the bean's sort value, after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDetectrosInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备探测器基本信息
 */
public class GetDevDetectorReq extends BaseRequest {
	/**
	 * Holds the last GetDetectrosInfo passed to buidParams. It stays null until a matching bean
	 * arrives.
	 */
	GetDetectrosInfo  detectorsInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {

		this.addPublicParams(info);
		if (info instanceof GetDetectrosInfo) {
			detectorsInfo = (GetDetectrosInfo) info;
			this.nvps.add(new BasicNameValuePair("deviceSerialNo",detectorsInfo.getDeviceSerial()));
			// sort is read directly as a field and turned into text by String.valueOf.
			this.nvps.add(new BasicNameValuePair("sort",String.valueOf(detectorsInfo.sort)));
			return this.nvps;
		}

		return null;

	}

}
