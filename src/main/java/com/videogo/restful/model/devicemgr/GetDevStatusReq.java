/*
 * Builds the form parameters for a device-status query from a GetDevStatus, sending its serial as
 * "deviceSerialNo".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDevStatus;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备状态
 */

public class GetDevStatusReq extends BaseRequest {

	/**
	 * Holds the last GetDevStatus accepted by buidParams; left as it was when another BaseInfo
	 * type is passed.
	 */
	GetDevStatus statusInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// addPublicParams has already run before this check, even when null is then returned for
		// another type.
		if (info instanceof GetDevStatus) {
			statusInfo = (GetDevStatus) info;
			nvps.add(new BasicNameValuePair("deviceSerialNo", statusInfo.getDeviceSerial()));
		} else {
			return null;
		}
		return nvps;
	}

}
