/*
 * Loads the ssl, crypto, HCCore and HCNetUtils native libraries when the class initializes, and
 * exposes native init, teardown and HTTP client calls through one lazily made instance.
 */
package com.hikvision.netutils;

public class HCNetUtils {
	static HCNetUtils instance =null;
	 static
     {
		 System.loadLibrary("ssl");
         System.loadLibrary("crypto");
		 System.loadLibrary("HCCore");
         System.loadLibrary("HCNetUtils");
         
     }

	/**
	 * Synchronized, so concurrent first calls all get the same instance.
	 */
	public synchronized  static HCNetUtils getInstance(){
		 if (instance==null) {
			instance=new HCNetUtils();
		}
		return instance;
	 }
	 
	 public native boolean  NET_UTILS_Init();
	 public native boolean NET_UTILS_Fini();
	 public native int   NET_UTILS_CreateHttpClient();
	 /**
	  * 注意, 如果使用了NET_UTILS_CreateHttpClient, 一定要释放掉.
	  */
	 public native boolean   NET_UTILS_DestroyHttpClient(int clientInt);
	 
}
