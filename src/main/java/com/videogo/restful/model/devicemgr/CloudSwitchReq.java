/*
 * Builds the parameters for an enable/disable switch from a StatusSwitch bean: the device serial,
 * the enable value and the channel number, after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.StatusSwitch;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CloudSwitchReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof StatusSwitch) {
			StatusSwitch statusSwitch = (StatusSwitch) info;
			this.nvps.add(new BasicNameValuePair("deviceSerial",statusSwitch.getDeviceSerial()));
			this.nvps.add(new BasicNameValuePair("enable",""+statusSwitch.getEnable()));
			// The bean's getChannel() value is sent under the key "channelNo".
			this.nvps.add(new BasicNameValuePair("channelNo",""+statusSwitch.getChannel()));
			return this.nvps;
		}
		return null;
	}
}
