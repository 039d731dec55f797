/*
 * Carries one device's name, registration type, address, port, domain, user and password between a
 * LocalDevice, the MobileUtility QrDeviceInfo and lists of either. Each constructor fills the
 * fields from one source. The static helpers convert whole lists in both directions, one element
 * at a time. mIsSelected is local state only and is never passed to QrDeviceInfo.
 */
package com.elvoro.iVMS.entity;

import com.hik.mobileutility.QrDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalDeviceQRCodeInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
     * 直连注册
     */
    public static final int IP_Address = 0;
    
    /**
     * IPServer注册
     */
    public static final int IP_Server = 2;
    
    /**
     * hiddns注册
     */
    public static final int HIDDNS = 3;
	
	private String mDeviceName = ""; // 设备名
	
	private int mRegType = 0; // 设备注册方式
	
	private String mAddress = ""; // 设备地址
	
	private int mPort = 0; // 设备端口
	
	private String mDomain = ""; // 设备域名
	
	private String mUser = ""; // 设备注册用户名
	
	private String mPassword = ""; // 设备注册密码
	
	private boolean mIsSelected = false;  // 是否被选中
	
	public LocalDeviceQRCodeInfo(LocalDevice device)
	{
		this.mDeviceName = device.getName();
		
		// IP_DOMAIN maps to IP_Address with address2 and port. DDNS maps to HIDDNS and IPSERVER to
		// IP_Server, both using serverAddress, domainPort and domain2. Any other mode leaves type
		// 0, an empty address and domain, and port 0.
		switch (device.regMode) {
			case IP_DOMAIN:
				
				this.mRegType = LocalDeviceQRCodeInfo.IP_Address;
				this.mAddress = device.address2;
				this.mPort = device.port;
				
				break;
			case DDNS:
				this.mRegType = LocalDeviceQRCodeInfo.HIDDNS;
				this.mAddress = device.serverAddress;
				this.mPort = device.domainPort;
				this.mDomain = device.domain2;
				
				break;
				
			case IPSERVER:
				
				this.mRegType = LocalDeviceQRCodeInfo.IP_Server;
				this.mAddress = device.serverAddress;
				this.mPort = device.domainPort;
				this.mDomain = device.domain2;
				
				break;
				
			default:
				break;
		}
		
		
		// Whatever the registration mode, the user comes from the device's domain field and the
		// password from its serial number field.
		this.mUser = device.getDomain();
		this.mPassword = device.getSerialNumber();
	}
	
	public LocalDeviceQRCodeInfo(QrDeviceInfo info)
	{
		// An empty device name falls back to the address, so the name is empty only when the
		// address is too.
		if(info.getDeviceName().length() > 0) {
			this.mDeviceName = info.getDeviceName();
		}
		else {
			this.mDeviceName = info.getaddress();
		}
		this.mRegType = info.getRegType();
		this.mAddress = info.getaddress();
		this.mPort = info.getport();
		this.mDomain = info.getDomainName();
		this.mUser = info.getUserName();
		this.mPassword = info.getPassword();
	}
	
	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}

	public int getRegType() {
		return mRegType;
	}

	public void setRegType(int mRegType) {
		this.mRegType = mRegType;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public int getPort() {
		return mPort;
	}

	public void setPort(int mPort) {
		this.mPort = mPort;
	}

	public String getDomain() {
		return mDomain;
	}

	public void setDomain(String mDomain) {
		this.mDomain = mDomain;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String mUser) {
		this.mUser = mUser;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public boolean getIsSelected() {
		return mIsSelected;
	}

	public void setIsSelected(boolean mIsSelected) {
		this.mIsSelected = mIsSelected;
	}
	
	public static QrDeviceInfo[] switchToQrDeviceInfos(List<LocalDeviceQRCodeInfo> localDevices)
	{
		QrDeviceInfo[] qrDevices = null;
		// Null or empty input yields null, not an empty array. The reverse helper below returns an
		// empty list in that case instead.
		if(null != localDevices && !localDevices.isEmpty())
		{
			qrDevices = new QrDeviceInfo[localDevices.size()];
			for (int i = 0; i < localDevices.size(); i++) {
				qrDevices[i] = localDevices.get(i).switchToQrDeviceInfo();
			}
		}
		return qrDevices;
		
	}
	
	public static List<LocalDeviceQRCodeInfo> switchToLocalDeviceQRCodeInfos(QrDeviceInfo[] qrDevices)
	{
		List<LocalDeviceQRCodeInfo> localDevices = new ArrayList<LocalDeviceQRCodeInfo>();
		
		if(null != qrDevices && qrDevices.length > 0)
		{
			for (QrDeviceInfo device : qrDevices) {
				localDevices.add(new LocalDeviceQRCodeInfo(device));
			}
			
		}
		return localDevices;
		
	}
	
	private QrDeviceInfo switchToQrDeviceInfo()
	{
		// The argument order must match QrDeviceInfo's constructor: name, type, address, port,
		// domain, user, password.
		return new QrDeviceInfo(
				this.mDeviceName, this.mRegType, this.mAddress, this.mPort, this.mDomain, this.mUser, this.mPassword);
	}
	

}
