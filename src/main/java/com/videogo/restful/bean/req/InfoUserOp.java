/*
 * Pairs a device serial with an int operation type behind plain accessors; it does not extend
 * BaseInfo, and unset fields stay null and 0.
 */
package com.videogo.restful.bean.req;

public class InfoUserOp {
	private String deviceSerial;
	private int operationType;


	public String getDeviceSerial() {
		return deviceSerial;
	}


	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}


	public int getOperationType() {
		return operationType;
	}


	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}
}
