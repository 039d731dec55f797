/*
 * Builds the form parameters for a detector-to-device bind request. It adds the base class's
 * public parameters first, then appends the device serial, peripheral serial, IPC serial and
 * operation code to the inherited nvps list, which it returns.
 */
package com.videogo.restful.model.deviceconnect;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BaseDetectorInfo;
import com.videogo.restful.bean.req.DetectorBindDevice;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DetectorBindDeviceReq extends BaseRequest{
	@Override 
	public List<NameValuePair> buidParams(BaseInfo info) {
        // Public parameters are added before the type check, so they are already in nvps even when
        // the method returns null.
        this.addPublicParams(info);
	    if (info instanceof BaseDetectorInfo) {
	    	
	    	DetectorBindDevice getDevInfos =(DetectorBindDevice) info;
	        this.nvps.add(new BasicNameValuePair("deviceSerial", getDevInfos.getDeviceSerial()));
	        this.nvps.add(new BasicNameValuePair("peripheralSerial",getDevInfos.getPeripheralSerial()));	
	        this.nvps.add(new BasicNameValuePair("ipcSerial",getDevInfos.getIpcSerial()));	
	        // String.valueOf turns the operation value into text for the form field.
	        this.nvps.add(new BasicNameValuePair("operation",String.valueOf(getDevInfos.getOperation())));	
	        return this.nvps;
	    }
        return null;
	}
     
}
