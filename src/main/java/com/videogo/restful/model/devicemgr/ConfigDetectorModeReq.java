/*
 * Builds the parameters for setting a detector's safe mode from a DetectorModeConfig: the device
 * serial under "serial", the detector serial, the safe-mode value and the oper value.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DetectorModeConfig;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConfigDetectorModeReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		this.addPublicParams(info);
		if (info instanceof DetectorModeConfig) {
			DetectorModeConfig config = (DetectorModeConfig) info;
			
			this.nvps.add(new BasicNameValuePair("serial",config.getDeviceSerial()));
			this.nvps.add(new BasicNameValuePair("detectorSerial",config.getDetectorSerial()));
			// Both safeMode and oper are converted to text by concatenation with "".
			this.nvps.add(new BasicNameValuePair("safeMode",""+config.getSafeMode()));
			this.nvps.add(new BasicNameValuePair("oper",""+config.getOper()));
			return this.nvps;
		}

		// Any other bean type returns null after the public parameters are already appended.
		return null;
	}
}
