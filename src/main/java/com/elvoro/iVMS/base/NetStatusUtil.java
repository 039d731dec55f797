/*
 * Answers whether the device has an active network connection and whether Wi-Fi is connected, by
 * asking ConnectivityManager through the CustomApplication context. Both methods are static and
 * keep no state.
 */
package com.elvoro.iVMS.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvoro.iVMS.app.CustomApplication;
import com.videogo.util.LogUtil;

/**
 * <p>Title:	NetStatusUtil</p>
 * <p>Middle Title:	网络状态信息类</p>
 * <p>Description:	提供网络是否连接；WIFI是否连接</p>
 *
 */
public class NetStatusUtil {
    
    /** 网络是否连接 */
    public static boolean isNetworkConnected() {
    	Context context = CustomApplication.getInstance();
    	ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netInfo = connManager.getActiveNetworkInfo();
    	// A null active network means there is no connection, so the method falls through to
    	// false.
    	if (netInfo != null) {
    		LogUtil.f("NetStatusUtil", "网络连接状态： " + netInfo.isConnected());
    		return netInfo.isConnected();
    	}
    	return false;
    }
    
    /** WIFI是否连接 */
    public static boolean isWifiConnected() {
    	ConnectivityManager connManager = (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Only the Wi-Fi network is checked; a null result or any state other than CONNECTED, such
    	// as CONNECTING, counts as not connected.
    	NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(null != wifi){
            NetworkInfo.State state = wifi.getState();
            if(NetworkInfo.State.CONNECTED==state){
                return true;
            }
        }
        return false;
    }
}
