/*
 * Turns a ConfigSafeMode bean into the parameters for a safe-mode plan update: the device serial
 * under the key "serial" and the plan string as given, after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ConfigSafeMode;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConfigSafeModeReq extends BaseRequest {

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		
		this.addPublicParams(info);
		if (info instanceof ConfigSafeMode) {
			ConfigSafeMode safeMode = (ConfigSafeMode) info;
			this.nvps.add(new BasicNameValuePair("serial", safeMode.getDeviceSerial()));
			this.nvps.add(new BasicNameValuePair("safeModePlan", safeMode.getSafeModePlan()));
			return this.nvps;
		}

		// Null for any bean that is not a ConfigSafeMode.
		return null;
		
	}
}
