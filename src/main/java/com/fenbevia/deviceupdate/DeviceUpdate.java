/*
 * Lazily created singleton exposing native device-update calls; loading the class loads the
 * deviceUpdate native library.
 */
package com.fenbevia.deviceupdate;

import android.util.Log;

import com.fenbevia.deviceupdate.entity.DeviceInfoForUpdate;

public class DeviceUpdate {
	
	public static DeviceUpdate mInstance = null;
	
	static {
		// Runs once at class initialization; if the library cannot be loaded, the first use of the
		// class fails with UnsatisfiedLinkError.
		System.loadLibrary("deviceUpdate");
	}
	
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized DeviceUpdate getInstance(){
		if(mInstance == null){
			mInstance = new DeviceUpdate();		
		}
		return mInstance;
	}
	
	public void test(){
		Log.i("test", "testDebug01");
	}
	
	public native int checkDeviceUpdateState(DeviceInfoForUpdate deviceInfo);
	
	public native int loadReflectTable(String reflectTablePath);
	
	public native int configServerHostName(String serverIP);
	
	public native void init();
	
	public native void unInit();
	
}
