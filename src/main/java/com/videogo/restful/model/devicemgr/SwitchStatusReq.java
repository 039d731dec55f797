/*
 * Builds the form parameters for turning a device or channel switch on or off from a StatusSwitch,
 * sending serial, enable, type and channel.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.StatusSwitch;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改设备/通道开关状态
 */

public class SwitchStatusReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		if (info instanceof StatusSwitch) {
			StatusSwitch reqInfo = (StatusSwitch) info;
			nvps.add(new BasicNameValuePair("serial", reqInfo.getDeviceSerial()));
			// enable, type and channel are turned into text by concatenation with an empty string;
			// a wrong BaseInfo type returns null instead.
			nvps.add(new BasicNameValuePair("enable", reqInfo.getEnable() + ""));
			nvps.add(new BasicNameValuePair("type", reqInfo.getType() + ""));
			nvps.add(new BasicNameValuePair("channel", reqInfo.getChannel() + ""));
		} else {
			return null;
		}
		return nvps;
	}

}
