/*
 * Holds the fields of a play report: a device serial, device and client NAT types, an interaction
 * type, a detail text and an error code. Each sits behind a plain getter and setter with no checks
 * or conversion. It does not extend BaseInfo. The ints start at 0 and the strings at null.
 */
package com.videogo.restful.bean.req;

public class InfoPlay{
	private String deviceSerial;
	private int		deviceNatType;
	private int		clientNatType;
	private int		interactiveType;
	private String detail;
	/**
	 * Kept as a string, so any code text passes through exactly as set.
	 */
	private String errorCode;

	public String getDeviceSerial() {
		return deviceSerial;
	}
	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}
	public int getDeviceNatType() {
		return deviceNatType;
	}
	public void setDeviceNatType(int deviceNatType) {
		this.deviceNatType = deviceNatType;
	}
	public int getClientNatType() {
		return clientNatType;
	}
	public void setClientNatType(int clientNatType) {
		this.clientNatType = clientNatType;
	}
	public int getInteractiveType() {
		return interactiveType;
	}
	public void setInteractiveType(int interactiveType) {
		this.interactiveType = interactiveType;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
