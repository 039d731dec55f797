/*
 * Assembles the parameters for listing the cameras bound to a detector: the base class's public
 * parameters, then the device serial and peripheral serial read from a BaseDetectorInfo.
 */
package com.videogo.restful.model.deviceconnect;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDetectorInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetBindCameraListReq extends BaseRequest{

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
        this.addPublicParams(info);
	    if (info instanceof BaseDetectorInfo) {
	    	
	    	BaseDetectorInfo  getDevInfos =(BaseDetectorInfo) info;
	        this.nvps.add(new BasicNameValuePair("deviceSerial", getDevInfos.getDeviceSerial()));
	        this.nvps.add(new BasicNameValuePair("peripheralSerial",getDevInfos.getPeripheralSerial()));	
	        return this.nvps;
	    }
        // Any other BaseInfo type yields null, though the public parameters were still appended.
        return null;
	}
}
