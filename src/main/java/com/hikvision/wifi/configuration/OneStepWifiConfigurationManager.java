/*
 * Passes Wi-Fi credentials to a UDP sender and finds devices on the local network by DNS service
 * discovery. startConfig hands the SSID and key to a shared UdpClient on a background thread and
 * stopConfig stops it, with the stop flag tracking whether a send is running. startBonjour browses
 * TYPE and startSmartBonjour browses SMART_TYPE, each through Android NsdManager on API 16 and
 * later or through a JmDNS instance before that. Found and lost services become DeviceInfo objects
 * and, with NSD failures, go to the DeviceDiscoveryListener given to startBonjour. Each start
 * calls its own stop first, and resolveServices and resolveSmartServices need their NSD browse to
 * be running.
 */
package com.hikvision.wifi.configuration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hikvision.wifi.UdpClient.UdpClient;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * 一步配置管理器
 */
@SuppressLint("NewApi") 
public class OneStepWifiConfigurationManager {
	
	/**
	 * Service type browsed by startSmartBonjour, kept apart from TYPE so the two browses can run
	 * and stop separately.
	 */
	private static final String SMART_TYPE = "_smart._tcp.";
	
	private static final String TYPE = "_http._tcp."; 
	
	public static final int HAS_SENDING = 1;
    
	/**
	 * startConfig returns 2 when sending was started and 3 when the SSID is null or empty.
	 */
	public static final int START_SUCESS = 2;
	
	public static final int PARAM_ERROR = 3;
	
	private static final String TAG = "OneStepWifiConfigurationManager";
	
	private Context context = null;
	
	/**
	 * Passed unchanged as the first argument of each UdpClient.config call.
	 */
	private String maskIpAddress = null;
	
	private UdpClient udpClient = null;
	
	/**
	 * True while no send is running; startConfig sets it false, stopConfig sets it back to true,
	 * and a new start stops a running send first.
	 */
	private boolean stop = true;
	
	/**
	 * Used only when isSupportNSD is false; the http and smart browses each get their own JmDNS
	 * instance, so each can be closed without touching the other.
	 */
	private JmDNS jmdns = null;
	
	private JmDNS smartJmdns = null;
	
	/**
	 * Gets found, lost and error callbacks from both browse kinds, but is set only by
	 * startBonjour, so smart results reach it only after startBonjour was called.
	 */
	private DeviceDiscoveryListener myDevDiscoveryListener = null;
	
	/**
	 * NSD state for the http browse; a non-null mNsdManager marks that discovery was requested,
	 * which resolveServices checks.
	 */
	private NsdManager mNsdManager = null;
	
	private NsdManager.DiscoveryListener mDiscoveryListener = null;
	
	private NsdManager.ResolveListener mResolveListener = null;
	
	/**
	 * NSD state for the smart browse; mSmartResolveListener stays set after a resolve until
	 * stopSmartBonjour clears it.
	 */
	private NsdManager mSmartNsdManager = null;
	
	private NsdManager.DiscoveryListener mSmartDiscoveryListener = null;
	
	private NsdManager.ResolveListener mSmartResolveListener = null;
	
	/**
	 * 构造函数
	 * @param context   安卓系统中的上下文 {@link Context}
	 * @see             {@link Context}
	 */
	public OneStepWifiConfigurationManager(Context context, String maskIpAddress) {
		this.context = context;
		this.maskIpAddress = maskIpAddress;
	}
	
	
	
	/**
	 * 开始wifi配置
	 * @param ssidStr 路由器ssid名称 
	 * @param keyStr  路由器密码
	 * @return 开始配置网络是否成功
	 */
	public int startConfig(String ssidStr, String keyStr, final int seprator, final int frequency, final int packInterval, 
			final int time1, final int time2, final int time3, final int time4,
			final int waitTime1, final int waitTime2, final int waitTime3, final int waitTime4) {
	    // stop being false means a previous send is still marked running, so it is stopped before
	    // new data is handed over.
	    if(!stop){
	        stopConfig();
	    }
        Log.d(TAG, "startSendConfigData : ssidStr:" + ssidStr);
	    final String ssid = ssidStr;
        int result = START_SUCESS;
        // A null or empty SSID returns PARAM_ERROR before the UdpClient is fetched or the stop
        // flag is changed.
        if (ssid == null || ssid.length() <= 0)
        {
            result = PARAM_ERROR;
            return result;
        }
        if (udpClient == null)
        {
            // The client from getInstance is kept in the field so later stopConfig calls can reach
            // it.
            udpClient = UdpClient.getInstance();
        }
        if (keyStr == null || keyStr.isEmpty())//防止密码为空时无法发包
        {
            // For example, SSID "Home" with an empty key sends "Home" as the key as well.
            keyStr = new String(ssidStr);
        }
        final String key = keyStr;
        stop = false;
        // config runs on a new thread, so this method returns START_SUCESS without waiting for it;
        // stopConfig ends it through udpClient.stop.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                udpClient.config(maskIpAddress, 15000, ssid, key, seprator, frequency, packInterval, time1,  time2,  time3,  time4,
                		waitTime1,  waitTime2,  waitTime3,  waitTime4);
            }
        }).start();
        return result;
	}
	
	/**
	 * 开始wifi配置
	 * @param ssidStr 路由器ssid名称
	 * @param keyStr  路由器密码
	 * @return 开始配置网络是否成功
	 */
	public int startConfig(String ssidStr, String keyStr) {
		// Fills in the default send settings: seprator 5, frequency 200, packInterval 0, time1 to
		// time4 of 10, 20, 10, 20 and waitTime1 to waitTime4 of 200, 1000, 200, 1000.
		return startConfig(ssidStr, keyStr, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
	}
	
	/**
	 * 停止wifi配置
	 */
	public void stopConfig(){
	    Log.d(TAG, "stopSendConfigData");
	    // The flag is set to idle even when no UdpClient was ever fetched, so the next start does
	    // not call stopConfig again.
	    stop=true;
	    if(udpClient != null){
	        udpClient.stop();
	    }
	}
	
	/**
	 * 启动bonjour 监听器
	 * @param myDevDiscoveryListener   监听器{@link DeviceDiscoveryListener}
	 * @see                            {@link DeviceDiscoveryListener}
	 */
	public void startBonjour(DeviceDiscoveryListener myDevDiscoveryListener) {
		// Stops any previous browse first; on the NSD path that also nulls the old listener, so
		// the new one must be stored after this call.
		stopBonjour();
		this.myDevDiscoveryListener = myDevDiscoveryListener;

		// On API 16 and later NsdManager does the browse; older versions fall back to a JmDNS
		// instance.
		if (isSupportNSD())
		{
			mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
			if (mNsdManager != null)
			{
				mDiscoveryListener = getDiscoveryListener();
				// Results come back through the callbacks built by getDiscoveryListener, which
				// turn NsdServiceInfo into DeviceInfo.
				mNsdManager.discoverServices(TYPE,
						NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
			}
		}
		else
		{
		
			try {
				jmdns = JmDNS.create();
				Log.e(TAG, "bonjour find " + "启动bonjor成功");
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("bonjour find", "bonjour find " + "启动bonjor失败 " + e.toString());
			}
			// If JmDNS.create threw, jmdns stays null and no browse runs; the failure is only
			// logged.
			if (jmdns != null) {
				jmdns.addServiceListener(TYPE, serviceListener);
			}
		}
	}
	
	/**
	 * 停止bonjour 监听器
	 */
	public void stopBonjour() {
		// The listener is removed before close, and jmdns is nulled even when close throws, so the
		// next start creates a fresh instance.
		if (jmdns != null) {
			jmdns.removeServiceListener(TYPE, serviceListener);
			Log.e(TAG, "bonjour find " + "停止bonjor成功");
			try {
				jmdns.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("bonjour find", "bonjour find " + "停止bonjor失败 " + e.toString());
			}
			jmdns = null;
		}
		// Discovery is stopped before the listener is nulled, as in stopSmartBonjour. A discovery
		// that failed to start has no registered listener, and NSD then throws.
		if (mNsdManager != null) {
			try {
				mNsdManager.stopServiceDiscovery(mDiscoveryListener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// The device listener is dropped only on this NSD path; after a JmDNS browse it stays
			// set.
			myDevDiscoveryListener = null;
			mDiscoveryListener = null;
			mResolveListener = null;
			mNsdManager = null;
		}
	}

	
	/**
     * bonjour监听
     */
    private ServiceListener serviceListener = new ServiceListener() {
        @Override
        public void serviceAdded(ServiceEvent event) {
        	Log.e(TAG, "bonjour find " + "收到消息 serviceAdded ");
            // Asks JmDNS to resolve the service; the parse right after may still find no address,
            // which the getServiceInfo lookup below then tries to fill.
            jmdns.requestServiceInfo(event.getType(), event.getName());
            DeviceInfo devInfo = parseServiceEvent(event);
            if(devInfo != null && TextUtils.isEmpty(devInfo.getIp()))
            {
            	ServiceInfo info = jmdns.getServiceInfo(event.getType(), event.getName());
                // getServiceInfo may return null, and then parseServiceInfo leaves the IP unset.
                Log.i(TAG, "getServiceInfo: " + info);
                parseServiceInfo(info, devInfo);
            }
            // Found devices are reported even when no IP could be set, so onDeviceFound can
            // receive a DeviceInfo without an address.
            if(null != myDevDiscoveryListener ){
              	myDevDiscoveryListener.onDeviceFound(devInfo);
            }
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
        	Log.e(TAG, "bonjour find " + "收到消息 Removed ");
        	// Lost devices are built from the event alone, with no resolve, so the report carries
        	// only what the name and the event's info hold.
        	DeviceInfo devInfo = parseServiceEvent(event);
            if(null != myDevDiscoveryListener ){
            	myDevDiscoveryListener.onDeviceLost(devInfo);
            }
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
        	// Resolution is handled in serviceAdded, so this callback only logs.
        	Log.e(TAG, "bonjour find " + "收到消息 Resolved ");
            
           
        }
    };
    
    /**
     * Same handling as serviceListener for SMART_TYPE, resolving through smartJmdns and reporting
     * to the same device listener.
     */
    private ServiceListener smartServiceListener = new ServiceListener()
    {
        @Override
        public void serviceResolved(ServiceEvent event)
        {
            Log.i(TAG, "smart serviceResolved");
        }
        
        @Override
        public void serviceRemoved(ServiceEvent event)
        {
            Log.i(TAG, "smart serviceRemoved");
            DeviceInfo devInfo = parseServiceEvent(event);
            if(null != myDevDiscoveryListener ){
            	myDevDiscoveryListener.onDeviceLost(devInfo);
            }
        }
        
        @Override
        public void serviceAdded(ServiceEvent event)
        {
            Log.i(TAG, "smart serviceAdded");
            smartJmdns.requestServiceInfo(event.getType(), event.getName());
            DeviceInfo devInfo = parseServiceEvent(event);
            if(devInfo != null && TextUtils.isEmpty(devInfo.getIp()))
            {
            	ServiceInfo info = smartJmdns.getServiceInfo(event.getType(), event.getName());
                Log.i(TAG, "getServiceInfo: " + info);
                parseServiceInfo(info, devInfo);
            }
            if(null != myDevDiscoveryListener ){
              	myDevDiscoveryListener.onDeviceFound(devInfo);
            }
        }
    };
    
    /**
     * Builds a DeviceInfo from a JmDNS event: the name, then port and IP from the event's
     * ServiceInfo, then fields from the name split on "&". For "a&b&c&WIFI" the type is b, the
     * serial is c and the state is WIFI; part 0 is not used, and missing parts leave their fields
     * unset.
     */
    private DeviceInfo parseServiceEvent(ServiceEvent event) {
    	ServiceInfo info = event.getInfo();
    	Log.i(TAG, "bonjour find" + event.getName() + "\n" + info.getQualifiedName()
				+ "\n" + info.getType() + "\n" + info.getServer() + "\n" + info.getPort()
				+ "\n" + info.getPriority() + "\n" + info.getWeight() + "\n" + info.getName()
				+ "\n" + (new String(info.getTextBytes())) + "\n");
    	
    	DeviceInfo dev = new DeviceInfo();
    	dev.setName(event.getName());
    	//get ipaddress
    	parseServiceInfo(info, dev);
    	String[] nameSplit = event.getName().split("&");
		if (nameSplit.length >= 2) {
			dev.setType(nameSplit[1]);
		}
		if (nameSplit.length >= 3) {
			dev.setSerialNo(nameSplit[2]);
		}
		if (nameSplit.length >= 4) {
			dev.setState(getState(nameSplit[3]));
		}
    	return dev;
    }
    
    /**
     * Does nothing when info or dev is null; otherwise the port is always set, and at most one IP.
     */
    private void parseServiceInfo(ServiceInfo info, DeviceInfo dev) {
    	if(info != null && dev != null) {
    		dev.setPort(info.getPort());
    		InetAddress InetAddress_address = info.getAddress();
			InetAddress InetAddress_hostAddress = info.getInetAddress();
			InetAddress[] InetAddress_hostAddresses = info.getInetAddresses();
			Inet4Address[] inet4Addresses = info.getInet4Addresses();
			Inet6Address[] inet6Addresses= info.getInet6Addresses();
			// Address preference: first IPv4, then first IPv6, then first of getInetAddresses,
			// then getInetAddress, then getAddress.
			if(inet4Addresses != null && inet4Addresses.length > 0) {
				dev.setIp(inet4Addresses[0].getHostAddress());
				Log.i(TAG, "inet4Address:" + inet4Addresses[0].getHostAddress());
			}else if(inet6Addresses != null && inet6Addresses.length > 0) {
				dev.setIp(inet6Addresses[0].getHostAddress());
				Log.i(TAG, "inet6Address:" + inet6Addresses[0].getHostAddress());
			}else if(InetAddress_hostAddresses != null && InetAddress_hostAddresses.length > 0){
				dev.setIp(InetAddress_hostAddresses[0].getHostAddress());
				Log.i(TAG, "inetAddresses:" + InetAddress_hostAddresses[0].getHostAddress());
			}else if (InetAddress_hostAddress != null) {
				dev.setIp(InetAddress_hostAddress.getHostAddress());
				Log.i(TAG, "inetAddress:" + InetAddress_hostAddress.getHostAddress());
			} else if (InetAddress_address != null) {
				dev.setIp(InetAddress_address.getHostAddress());
				Log.i(TAG, "address:" + InetAddress_address.getHostAddress());
			}
    	}
    }
    
    /**
     * NSD version: returns null for an empty service name so callers skip that service; otherwise
     * fills name, port, the host IP when present and the same "&" parts as the JmDNS version.
     */
    private DeviceInfo parseServiceEvent(NsdServiceInfo event) {
    	Log.d(TAG, "parseServiceEvent NsdServiceInfo:" + event.toString());
		if(TextUtils.isEmpty(event.getServiceName()))
		{
			return null;
		}
		else
		{
			DeviceInfo dev = new DeviceInfo();
			dev.setName( event.getServiceName());
			dev.setPort(event.getPort());
			InetAddress inetAddress = event.getHost();
			// getHost may be null, and then the DeviceInfo has no IP.
			if(null != inetAddress){
				dev.setIp(inetAddress.getHostAddress());
				Log.d(TAG, "parseServiceEvent setIp:" + inetAddress.getHostAddress());
			}
			String[] nameSplit = event.getServiceName().split("&");
			if (nameSplit.length >= 2) {
				dev.setType(nameSplit[1]);
			}
			if (nameSplit.length >= 3) {
				dev.setSerialNo(nameSplit[2]);
			}
			if (nameSplit.length >= 4) {
				dev.setState(getState(nameSplit[3]));
			}
			return dev;
		}
    }
    
    /**
     * Compares case-insensitively; "alarmreport" maps to REPORT, and any unknown text, such as
     * "OFF", falls back to NOTH.
     */
    private DeviceInfo.DevceState getState(String statestr) {
    	DeviceInfo.DevceState mystate = DeviceInfo.DevceState.NOTH;
    	if(statestr.equalsIgnoreCase("NOTH")) {
    		mystate = DeviceInfo.DevceState.NOTH;
    	}
    	else if(statestr.equalsIgnoreCase("WIFI")) {
    		mystate = DeviceInfo.DevceState.WIFI;
    	}
    	else if(statestr.equalsIgnoreCase("PLAT")) {
    		mystate =  DeviceInfo.DevceState.PLAT;
    	}
    	else if(statestr.equalsIgnoreCase("ALARMREPORT")) {
    		mystate =  DeviceInfo.DevceState.REPORT;
    	} 
    	return mystate;
    }
    
	/**
	 * Same flow as startBonjour for SMART_TYPE, but it keeps the current device listener instead
	 * of taking a new one.
	 */
	public void startSmartBonjour()
    {
        stopSmartBonjour();
        if (isSupportNSD()){
			mSmartNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
			if (mSmartNsdManager != null)
			{
				// Reuses the same listener factory, so smart NSD results go to the same
				// myDevDiscoveryListener as the http browse.
				mSmartDiscoveryListener = getDiscoveryListener();
				mSmartNsdManager.discoverServices(SMART_TYPE,
						NsdManager.PROTOCOL_DNS_SD, mSmartDiscoveryListener);
			}
		}else{
			try
	        {
	            smartJmdns = JmDNS.create();
	            Log.e(TAG, "startSmartBonjour create");
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	        // If JmDNS.create threw, smartJmdns stays null and nothing is browsed.
	        if (smartJmdns != null)
	        {
	            smartJmdns.addServiceListener(SMART_TYPE, smartServiceListener);
	        }
		}
    }
	
	/**
	 * Tears down both the JmDNS and the NSD side of the smart browse; the device listener is left
	 * as it is.
	 */
	public void stopSmartBonjour()
    {
        if (smartJmdns != null)
        {
            smartJmdns.removeServiceListener(SMART_TYPE, smartServiceListener);
            try
            {
                smartJmdns.close();
                Log.e(TAG, "stopSmartBonjour close");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            smartJmdns = null;
        }
        
        if (mSmartNsdManager != null)
        {
        	mSmartNsdManager.stopServiceDiscovery(mSmartDiscoveryListener);
        	mSmartDiscoveryListener = null;
        	mSmartResolveListener = null;
            mSmartNsdManager = null;
        }
    }
    
	/**
	 * Builds a new DiscoveryListener for each browse, so each has its own startTime and the http
	 * and smart browses time their 2 s windows separately.
	 */
	private NsdManager.DiscoveryListener getDiscoveryListener(){
        return new NsdManager.DiscoveryListener() {

            // 设备发现开始
            long startTime = 0;
            @Override
            public void onDiscoveryStarted(String regType) {
                Log.d(TAG, "NSD Service discovery started……");
                startTime = System.currentTimeMillis();
            }

            // 发现新的设备
            @Override
            public void onServiceFound(NsdServiceInfo service) {
                Log.d(TAG, "NSD 找到新的设备！name:" + service.getServiceName());
                //刚启动时会可能会返回很多已经注销的设备信息，间隔不超过2s的忽略掉
                if(System.currentTimeMillis() - startTime <=2000){
                	Log.d(TAG, "抛弃缓存数据 (" + (System.currentTimeMillis() - startTime) + "ms):" + service.getServiceName());
                }else {
                	// Past the 2000 ms window the service is parsed and reported: with startTime
                	// 10000, one seen at 12500 goes on, while one at 11500 is dropped.
                	DeviceInfo dev = parseServiceEvent(service);
                	if(null != dev){
                		if(null != myDevDiscoveryListener){
                			myDevDiscoveryListener.onDeviceFound(dev);
                		}
                	}
                }
            }

            // 设备注销:
            @Override
            public void onServiceLost(NsdServiceInfo service) {
                // service lost.
                Log.d(TAG, "NSD 设备已注销 name:" + service.getServiceName() + "设备已注销！");
                // Lost services have no time window and are reported whenever the name is not
                // empty.
                DeviceInfo dev = parseServiceEvent(service);
            	if(null != dev){
	            	if(null != myDevDiscoveryListener){
	            		myDevDiscoveryListener.onDeviceLost(dev);
	            	}
            	}
            }

            // 设备发现停止
            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.d(TAG, "NSD Discovery stopped: " + serviceType);
            }

            // 设备发现异常
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // Start and stop failures reach the device listener as onError with NSD's error
                // code.
                Log.d(TAG, "NSD onStartDiscoveryFailed." + errorCode);
                if(null != myDevDiscoveryListener){
            		myDevDiscoveryListener.onError("NSD onStartDiscoveryFailed.", errorCode);
            	}
            }

            // 停止设备发现异常
            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.d(TAG, "NSD Discovery failed: Error code:" + errorCode);
                if(null != myDevDiscoveryListener){
            		myDevDiscoveryListener.onError("NSD onStopDiscoveryFailed.", errorCode);
            	}
            }
        };
    }
    
	/**
	 * True on API 16 (Jelly Bean) and later, where NsdManager is available.
	 */
	public static boolean isSupportNSD(){
		boolean isSupport = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			isSupport = true;
		}
		return isSupport;
	}
	
	/**
	 * Each call makes a new ResolveListener; a successful resolve is reported through
	 * onDeviceFound, the same callback used for found services.
	 */
	private NsdManager.ResolveListener getResolveListener(){

		return  new NsdManager.ResolveListener() {
           @Override
           public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
               // Called when the resolve fails. Use the error code to debug.
               Log.d(TAG, "Resolve failed:" + errorCode+ ", serviceInfo = " + serviceInfo);
           }

           @Override
           public void onServiceResolved(NsdServiceInfo serviceInfo) {
               Log.d(TAG, "onServiceResolved serviceInfo = " + serviceInfo);
               DeviceInfo dev = parseServiceEvent(serviceInfo);
               if(null != dev){
            	   if(null != myDevDiscoveryListener){
            		   myDevDiscoveryListener.onDeviceFound(dev);
            	   }
               }
           }
        };
	}
	
	/**
	 * Returns false and resolves nothing when the http browse is not active or the name or type is
	 * empty; each successful call replaces mResolveListener.
	 */
	public boolean resolveServices(NsdServiceInfo serviceInfo){
		Log.i(TAG, "start resolve");
		boolean success = false;
		if(null != mNsdManager && serviceInfo != null && !TextUtils.isEmpty(serviceInfo.getServiceName())
				&& !TextUtils.isEmpty(serviceInfo.getServiceType())){
			mResolveListener = getResolveListener();
			mNsdManager.resolveService(serviceInfo, mResolveListener);
			success = true;
		}
		return success;
	}
	
	public boolean resolveSmartServices(NsdServiceInfo serviceInfo){
		Log.i(TAG, "start smart resolve");
		boolean success = false;
		// A smart resolve starts only while mSmartResolveListener is null, and only
		// stopSmartBonjour clears it, so any later call returns false until then.
		if(null!=mSmartNsdManager && mSmartResolveListener == null 
				&& serviceInfo != null && !TextUtils.isEmpty(serviceInfo.getServiceName())
				&& !TextUtils.isEmpty(serviceInfo.getServiceType())){
			mSmartResolveListener = getResolveListener();
			mSmartNsdManager.resolveService(serviceInfo, mSmartResolveListener);
			success = true;
		}
		return success;
	}
}
