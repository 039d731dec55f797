/*
 * Bundles a device serial number, an ssId, a Wi-Fi name and a picData value on BaseInfo, all plain
 * strings with no checks. Unlike the preset beans, picData is text rather than a File, and no
 * @FormField keys are declared.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class SetRouterWifiService extends BaseInfo {
	private String deviceSerialNo;
	private String ssId;
	private String wifiName;
	private String picData;
	
	public String getDeviceSerialNo() {
		return deviceSerialNo;
	}
	public void setDeviceSerialNo(String deviceSerialNo) {
		this.deviceSerialNo = deviceSerialNo;
	}
	public String getSsId() {
		return ssId;
	}
	public void setSsId(String ssId) {
		this.ssId = ssId;
	}
	public String getWifiName() {
		return wifiName;
	}
	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}
	public String getPicData() {
		return picData;
	}
	public void setPicData(String picData) {
		this.picData = picData;
	}
}
