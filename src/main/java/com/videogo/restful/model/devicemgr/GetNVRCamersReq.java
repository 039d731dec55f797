/*
 * Builds the form parameters for listing an NVR's channels from a GetNVRCamers, sending its serial
 * as "deviceSerialNo".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetNVRCamers;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取NVR通道列表
 */

public class GetNVRCamersReq extends BaseRequest {


	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// Any other BaseInfo type yields null, though addPublicParams has already run for it.
		if (info instanceof GetNVRCamers) {
			GetNVRCamers reqInfo = (GetNVRCamers) info;
			nvps.add(new BasicNameValuePair("deviceSerialNo", reqInfo.getDeviceSerial()));
		} else {
			return null;
		}
		return nvps;
	}

}
