/*
 * Turns an AddDev bean into the parameters for adding a device: serial, validate code, user type
 * and the delete-weak-user value, appended after the public parameters.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddDev;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加设备
 */

public class AddDevReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
    	this.addPublicParams(info);
        if (info instanceof AddDev) {
            AddDev addDev = (AddDev) info;
            // The serial goes under "deviceSerialNo" here, unlike the "deviceSerial" key the IPC
            // requests use.
            this.nvps.add(new BasicNameValuePair("deviceSerialNo", addDev.getDeviceSerial()));
            this.nvps.add(new BasicNameValuePair("validateCode", addDev.getValidateCode()));
            // Concatenating with "" sends the user type as its string form.
            this.nvps.add(new BasicNameValuePair("userType", "" + addDev.getUserType()));
            this.nvps.add(new BasicNameValuePair("deleteWeakUser", addDev.isDeleteWeakUser()));
            return this.nvps;
        }
        return null;
    }
}
