/*
 * Builds the form parameters for a device upgrade-info query from a GetDevInfo.
 */
package com.videogo.restful.model.devicemgr;

import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.GetDevInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备升级信息
 */

public class GetUpradeInfoReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// This never returns null: a different BaseInfo type, or an empty or null serial, just
		// leaves "deviceSerialNo" out of the list.
		if (info instanceof GetDevInfo) {
			GetDevInfo reqInfo = (GetDevInfo) info;
			if (!TextUtils.isEmpty(reqInfo.getDeviceSerial())) {
				nvps.add(new BasicNameValuePair("deviceSerialNo", reqInfo.getDeviceSerial()));
			}
		}
		return nvps;
	}

}
