/*
 * Singleton that drives account login and logout against CloudRepository. Both login paths build a
 * LoginInfo, send it, post a LoginEvent on EventBus and then queue the seven LoginController$N
 * runnables on taskExecutor. Those runnables read apiClient, accountManager and context back from
 * this instance. clearAccountData undoes a session: it unregisters push, optionally rebuilds the
 * executor and clears caches, wipes stored device info, and finishes with logoutAccount, which
 * calls the logout API and blanks the session id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.google.android.gcm.GCMRegistrar;
import com.videogo.accountmgt.UserInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.constant.Config;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.LogoutEvent;
import com.videogo.eventbus.SwitchRatingEvent;
import com.videogo.eventbus.UpdateCameraActivityLogoutEvent;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ClientReport;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.bean.req.OAuthBind;
import com.videogo.restful.bean.resp.UserConfig;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.accountmgr.LoginReq;
import com.videogo.restful.model.accountmgr.LogoutReq;
import com.videogo.restful.model.accountmgr.LogoutResp;
import com.videogo.restful.model.other.ClientReportReq;
import com.videogo.restful.model.other.ClientReportResp;
import com.videogo.restful.model.social.OAuthBindReq;
import com.videogo.restful.model.social.OAuthBindResp;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Future;

import okhttp3.FormBody;
import okhttp3.Request;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录管理类
 * 
 */

public final class LoginController {
	/**
	 * Shared with the background jobs: LoginController$5 reads and refreshes its tokens, and every
	 * login and logout request goes through it or its restClient.
	 */
	CloudRepository apiClient = null;

	/**
	 * 设备硬件编号
	 */
	private String hardwareCode = null;
	/**
	 * 设备名称
	 */
	private String hardwareName = null;
	/**
	 * App 信息封装对象
	 */
	private AppSettings appConfig = null;
	private Future<?> loginTask;
	private long loginTime = 0;
	/**
	 * Public so that the post-login jobs can reach the account config and server info.
	 */
	public AccountManager accountManager = null;
	private CameraListCtrl previewManager = null;
	private UserInfoManager userInfoCache = null;
	/**
	 * 取自 AppSettings 的应用上下文
	 */
	public Context context = null;
	/**
	 * Not final: clearAccountData shuts this pool down and puts a new one in its place, so jobs
	 * queued by the next login land on a live pool.
	 */
	public ThreadManager.ThreadPool taskExecutor;

	/**
	 * 私有构造，通过 getInstance() 获取
	 * 
	 * @see LoginController#getInstance()
	 */
	private LoginController() {
		// AppSettings must already hold the app context, because context, hardware code and
		// hardware name are copied from it only here.
		appConfig = AppSettings.getInstance();
		apiClient = CloudRepository.getInstance();
		context = appConfig.appContext;

		hardwareCode = appConfig.getHardwareCode();
		LogUtil.debugLog("LoginCtrl", "mHardwareCode =" + hardwareCode);

		hardwareName = appConfig.getHardwareName();
		LogUtil.debugLog("LoginCtrl", "mHardwareName =" + hardwareName);

		accountManager = AccountManager.getInstance();
		previewManager = CameraListCtrl.getInstance();
		userInfoCache = UserInfoManager.getInstance();
		// The pool is chosen once by a device check on appConfig. clearAccountData repeats the
		// same choice when it rebuilds the pool.
		taskExecutor = appConfig.isHuaweiPhone() ? ThreadManager.getHuaweiPool() : ThreadManager.getDefaultPool();
		
	}

	/**
	 * 单例
	 * 
	 * @see LoginController
	 */
	private static LoginController instance = null;

	/**
	 * 取得单例入口
	 * 
	 * @return 返回登录管理接口单例
	 */
	public static LoginController getInstance() {
		// Created on the first call. Every later call returns the same instance, so the
		// constructor's setup runs only once.
		if (instance == null) {
			instance = new LoginController();
		}
		return instance;
	}

	/**
	 * 登录验证
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param imageCode
	 *            验证码
	 * @return 访问令牌
	 * @throws VideoGoNetSDKException 运行出错
	 */
	public final String loginWithImageCode(String userName, String password, String imageCode) throws VideoGoNetSDKException {
		// Only a non-null result sets appConfig.loginSucceeded. doLogin returns null when
		// loginData reports isNeedTrans.
		String sessionId = doLogin(userName, password, imageCode, "", hardwareCode, hardwareName);
		if (sessionId != null) {
			appConfig.loginSucceeded = true;
		} 
		return sessionId;
	}

	/**
	 * 调用登录接口，成功后发送登录事件
	 * 
	 * @return 访问令牌
	 * @throws VideoGoNetSDKException
	 */
	private synchronized String doLogin(String userName, String password, String imageCode, String smsCode, String featureCode, String clientName) throws VideoGoNetSDKException {
		// Both values are checked before any network call. An empty name or password fails at once
		// with code 0.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			throw new VideoGoNetSDKException("username or password is emperty", 0);
		}
		String stringValue = appConfig.oauth;
		LoginInfo info = new LoginInfo();
		info.setAccount(userName);
		// With no oauth value set, the password is sent as its MD5 hash. With one set, the raw
		// password is sent together with the oauth value.
		if (TextUtils.isEmpty(stringValue)) {
			info.setPassword(MD5Util.md5(password));
		} else {
			info.setPassword(password);
			info.setOAuth(stringValue);
		}
		info.setFeatureCode(featureCode);
		info.setSmCode(smsCode);
		info.setCuName(clientName);
		info.setImageCode(imageCode);
		// The string returned by the server login is what callers receive as the access token.
		String string = apiClient.login(new LoginReq().buidParams(info));
		// When loginData asks for isNeedTrans, the token is dropped and none of the events, flags
		// or background jobs follow. Otherwise all of them run in this order.
		if (apiClient.loginData != null && apiClient.loginData.isNeedTrans()) {
			string = null;
		} else {
			EventBus.getDefault().post(new LoginEvent((byte)0));
			EventBus.getDefault().post(new UpdateMyTabEvent());
			appConfig.justLoggedIn = true;
			// context is cast to Application, so it must be the application context that
			// AppSettings supplied.
			PreRealPlayHelper.getInstance((Application) context).startCachePreRealPlay();
			runAfterLoginTasks();
		}
		return string;
	}

	/**
	 * The work that follows a login, in the background: the user's configs, the reverse-direct
	 * server, the unread count, the stream tokens, the client reports and the log server.
	 */
	private void runAfterLoginTasks() {
		// A new set of the seven runnables is built for each login, each holding this controller.
		// They are passed to taskExecutor in array order.
		Runnable[] tasks = {new LoginController$1(this), new LoginController$2(this), new LoginController$3(this),
				new LoginController$4(this), new LoginController$5(this), new LoginController$6(this), new LoginController$7(this)};
		for (Runnable task : tasks) {
			taskExecutor.a(task);
		}
	}

	/**
	 * 使用用户名和密码登录
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码，未加密的
	 * @return 访问令牌
	 * @throws VideoGoNetSDKException 运行出错
	 */
	public final String loginWithPassword(String userName, String password) throws VideoGoNetSDKException {
		// Sends an empty SMS code along with this device's hardware code and name.
		return doAppLogin(userName, password, "", hardwareCode, hardwareName);
	}

	/**
	 * App登录，
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码，未加密的
	 * @param smsCode
	 *            短息验证码
	 * @param clientCode
	 *            客户端硬件编码
	 * @param clientName
	 *            客户端硬件名称
	 * @throws VideoGoNetSDKException
	 */
	private synchronized String doAppLogin(String userName, String password, String smsCode, String clientCode, String clientName) throws VideoGoNetSDKException {
		// Uses the same checks and password rule as doLogin. Unlike doLogin, it sends no image
		// code, has no isNeedTrans check, and never posts UpdateMyTabEvent, sets justLoggedIn or
		// starts the preview cache.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			throw new VideoGoNetSDKException("username or password is emperty", 0);
		}
		LoginInfo info = new LoginInfo();
		info.setAccount(userName);
		String oAuth = appConfig.oauth;
		if (TextUtils.isEmpty(oAuth)) {
			info.setPassword(MD5Util.md5(password));
		} else {
			info.setPassword(password);
			info.setOAuth(oAuth);
		}
		info.setFeatureCode(clientCode);
		info.setSmCode(smsCode);
		info.setCuName(clientName);
		info.setImageCode(null);
		CloudRepository apiClient = this.apiClient;
		LoginReq req = new LoginReq();
		req.buidParams(info);
		// 将第二个参数替换为 clientType=97
		req.nvps.remove(1);
		BasicNameValuePair pair = new BasicNameValuePair("clientType", "97");
		req.nvps.add(1, pair);
		String sessionId = apiClient.login(req.nvps);
		// An exception from apiClient.login skips both the event and the background jobs.
		EventBus.getDefault().post(new LoginEvent((byte)0));
		runAfterLoginTasks();
		return sessionId;
	}

	/**
	 * 使用用户名、密码、验证码、手机短信验证码登录
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码，未加密的
	 * @param imageCode
	 *            图片验证码
	 * @param smsCode
	 *            短息验证码
	 * @throws VideoGoNetSDKException
	 */
	public final String loginWithCodes(String userName, String password, String imageCode, String smsCode) throws VideoGoNetSDKException {
		// Follows the same path as loginWithImageCode, but appConfig.loginSucceeded is not set
		// here.
		return doLogin(userName, password, imageCode, smsCode, hardwareCode, hardwareName);
	}

	/**
	 * 绑定oauth第三方账户
	 * 
	 * @param userName
	 *            用户名
	 * @param pwdmd5
	 *            用户密码，未加密的，方法内做 MD5
	 * @param oAuth
	 *            oAuth平台
	 * @param oAuthID
	 *            第三方平台用户ID
	 * @param oAuthAccessTokens
	 *            第三方平台访问令牌
	 * @return 绑定结果不为空时返回 true
	 * @throws VideoGoNetSDKException
	 */
	public static boolean bindOAuthAccount(String userName, String pwdmd5, String oAuth, String oAuthID, String oAuthAccessTokens) throws VideoGoNetSDKException {
		OAuthBind mOAuthBind = new OAuthBind();
		mOAuthBind.setUserName(userName);
		// The password is hashed here, so callers pass it unhashed.
		mOAuthBind.setPassword(MD5Util.md5(pwdmd5));
		mOAuthBind.setOAuth(oAuth);
		mOAuthBind.setOAuthId(oAuthID);
		mOAuthBind.setOAuthAccToken(oAuthAccessTokens);
		OAuthBindResp ret = (OAuthBindResp) RestfulClient.getInstance()
				.postInfo(new OAuthBindReq().buidParams(mOAuthBind), "/api/social/oauth/bind", new OAuthBindResp());
		// Success is judged only by whether a response object came back.
		return ret != null;
	}

	/**
	 * Does nothing unless AppSettings reports a logged-in state. With isClearAccount set, it
	 * clears the cached user config and info, the stored user-info preference and the OblatixLog
	 * session, and posts a LogoutEvent before the server call.
	 */
	private void logoutAccount(boolean isClearAccount) {
		LogUtil.debugLog("LoginCtrl", "logoutAccount");
		if(AppSettings.isLoggedIn()) {
			long logoutTime = System.currentTimeMillis();
			if (isClearAccount) {
                UserInfoManager userInfoCache = this.userInfoCache;
                userInfoCache.userConfig = new UserConfig();
                userInfoCache.userInfo = null;
                PreferenceKey.USER_INFO_KEY_23.set((UserInfo) null);
                OblatixLog.logout();
                EventBus.getDefault().post(new LogoutEvent());
			}
			try {
				// A failed logout request is only printed. The local session id is blanked either
				// way, so the client ends up logged out locally even when offline.
				this.apiClient.restClient.postInfo(new LogoutReq().buidParams(new BaseInfo()), "/api/user/logout", new LogoutResp());
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			this.apiClient.setSessionId("");
			StringBuilder logoutDur = new StringBuilder("Webservice账号注销成功, Webservice账号注销耗时：");
			logoutDur.append(System.currentTimeMillis() - logoutTime);
		}
	}

	/**
	 * Tears down the current account. needClearCache also stops threads, caches and previews, and
	 * it is passed to logoutAccount as its flag for clearing the user.
	 */
	public final synchronized void clearAccountData(Context appContext, boolean needClearCache) {
		// clearingAccount stays true for the whole teardown and is reset as the very last step.
		appConfig.clearingAccount = true;
		List<DeviceInfoEx> deviceInfoExs = DeviceManager2.getInstance().getDeviceList();
		int i = 0;
		boolean isEvbezaDevice = false;
		// Linear scan that stops at the first device whose type is evbeza. An empty list skips the
		// GCM unregistration.
		while (true) {
			if (i >= deviceInfoExs.size()) {
				break;
			}
			if ("evbeza".equals(deviceInfoExs.get(i).deviceType)) {
				isEvbezaDevice = true;
				break;
			}
			i++;
		}
		if (isEvbezaDevice) {
			// 注销该类设备的 GCM 推送
			PyroClientHelper pyroClientHelper = PyroClientHelper.getInstance();
			Context pyroContext = this.context;
			LogUtil.infoLog("PyroClientHelper", "unRegisterGcmPyro");
			// The Android ID, the GCM registration id and an unregistered event go into one JSON
			// object, which is sent as the regId form field. A JSON error is printed, and the
			// partly filled object is still sent.
			String androidId = Settings.Secure.getString(pyroContext.getContentResolver(), "android_id");
			JSONObject object = new JSONObject();
			try {
				object.put("regid", GCMRegistrar.getRegistrationId(pyroContext));
				object.put("event", "unregistered");
				object.put("deviceid", androidId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.infoLog("PyroClientHelper", "unRegisterBody" + object.toString());
			FormBody body = new FormBody.Builder().add("regId", object.toString()).build();
			Request request = new Request.Builder().url("https://push-cloud.example/pushregister.php").post(body)
					.build();
			// The request is queued asynchronously with the helper's own callback, so
			// clearAccountData does not wait for it.
			pyroClientHelper.httpClient.newCall(request).enqueue(pyroClientHelper.unregisterCallback);
		}
		String string;
		if (needClearCache) {
			LogUtil.debugLog("LoginCtrl", "clearTaskWhenLogin");
			// The old pool is shut down first, then a pool of the same kind replaces it so that
			// later logins can still queue their jobs.
			if (taskExecutor != null) {
				taskExecutor.shutdown();
				taskExecutor = null;
			}
			loginTime = 0;
			loginTask = null;
			taskExecutor = appConfig.isHuaweiPhone() ? ThreadManager.getHuaweiPool() : ThreadManager.getDefaultPool();
			appConfig.accountCleared = true;
			appConfig.cacheTime = 0;
			appConfig.setSecurityPassword("");
			LogUtil.debugLog("LoginCtrl", "ThreadManager.stopAll");
			ThreadManager.stopAll();
			LogUtil.debugLog("LoginCtrl", "stopGetCameraList");
			previewManager.clearCameraListCache();
			LogUtil.debugLog("LoginCtrl", "stopAllPreRealPlay");
			previewManager.stopAllPreRealPlay();
			LogUtil.debugLog("LoginCtrl", "Utils.clearData");
			Utils.clearData();
			EventBus.getDefault().post(new UpdateCameraActivityLogoutEvent());
		}
		LogUtil.debugLog("LoginCtrl", "clearDevSaveInfo");
		// Saved device info is wiped unless isSaveDevInfo is set. This has to run before
		// logoutAccount, which can null the cached user info and would leave no user name to build
		// the file names from.
		if (!appConfig.isSaveDevInfo) {
			UserInfo userInfo = userInfoCache.getUserInfo();
			if (userInfo != null) {
				string = userInfo.getUserName();
				// Two preference files are cleared per user, named from the user name, for example
				// user1_devinfo and user1_devinfosafemode.
				appContext.getSharedPreferences(string + "_devinfo",
						Context.MODE_PRIVATE).edit().clear().commit();
				appContext.getSharedPreferences(string
						+ "_devinfosafemode", Context.MODE_PRIVATE).edit()
						.clear().commit();
			}
		}
		DeviceConnectionInfo.clearCache();
		LogUtil.debugLog("LoginCtrl", "saveMobileStatData");
		try {
			// A failure while writing the stat data is logged, and the teardown goes on.
			MobileStatManager.peekInstance().saveStatData();
		} catch (Exception e) {
			LogUtil.errorLog("LoginCtrl",
					"异常：移动客户端统计信息写入文件异常", e);
		}
		Utils.clearContextData(appContext);
		LogUtil.debugLog("LoginCtrl", "unregisterPushAccount");
		System.currentTimeMillis();
		try {
			// An IOException from push unregistration is logged and does not stop the logout that
			// follows.
			AndroidpnUtils.unregisterPushAccount(appContext);
		} catch (IOException e2) {
			e2.printStackTrace();
			LogUtil.warnLog("LoginCtrl", " push unregisterPushAccount ", e2);
		}
		// The server logout runs last, after all local data is cleared.
		logoutAccount(needClearCache);
		appConfig.clearingAccount = false;
	}

	/**
	 * Posts SwitchRatingEvent only when all of these hold: the server's evaluation flag is true,
	 * the installed versionCode is above the stored RATING_VERSION_CODE, more than seven days have
	 * passed since the last install update, and Config.HIDE_RATING is false.
	 */
	static void judgeShowRatingDialog(LoginController loginController, boolean evaluation) {
		boolean upgraded;
		boolean updated = false;
		try {
			PackageInfo packageInfo2 = loginController.context.getPackageManager().getPackageInfo(loginController.context.getPackageName(), 0);
			upgraded = packageInfo2.versionCode > PreferenceKey.RATING_VERSION_CODE.get().intValue();
			// 7*24*60*60*1000 is 604,800,000 ms, which fits in an int. An app updated three days
			// ago leaves updated false.
			if (System.currentTimeMillis() - packageInfo2.lastUpdateTime > 7 * 24 * 60 * 60 * 1000) {
				updated = true;
			}
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			// If the package cannot be found, both flags stay false and no event is posted.
			upgraded = false;
			nameNotFoundException.printStackTrace();
		}
		LogUtil.debugLog("TAG", "evaluation: judgeShowRatingDialog" + evaluation + "code:" + String.valueOf(PreferenceKey.RATING_VERSION_CODE.get()));
		if (upgraded && evaluation && updated && !Config.HIDE_RATING) {
			EventBus.getDefault().post(new SwitchRatingEvent());
		}
	}

	/**
	 * Builds a ClientReport from AppSettings and TelephonyManager and posts it to the client
	 * report API. A network error is printed and not rethrown.
	 */
	public static void reportClientInfo(Context context) {
		AppSettings appSettings = AppSettings.getInstance();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = telephonyManager.getNetworkType();
		ClientReport clientReport = new ClientReport();
		clientReport.setDeviceModel(Build.MODEL);
		clientReport.setDeviceOS("Android " + Build.VERSION.RELEASE);
		StringBuilder mScreenResolution = new StringBuilder();
         // Resolution is written as width,height, for example 1080,1920.
         mScreenResolution.append(appSettings.screenWidth);
         mScreenResolution.append(",");
         mScreenResolution.append(appSettings.screenHeight);
		clientReport.setScreenResolution(mScreenResolution.toString());
		clientReport.setISP(telephonyManager.getNetworkOperatorName());
			String netType;
			// Only codes 0 to 10 get a name. Any other value, such as 13, reports an empty string.
			switch (networkType) {
			case 0:
				netType = "NETWORK_TYPE_UNKNOWN";
				break;
			case 1:
				netType = "NETWORK_TYPE_GPRS";
				break;
			case 2:
				netType = "NETWORK_TYPE_EDGE";
				break;
			case 3:
				netType = "NETWORK_TYPE_UMTS";
				break;
			case 4:
				netType = "NETWORK_TYPE_CDMA";
				break;
			case 5:
				netType = "NETWORK_TYPE_EVDO_0";
				break;
			case 6:
				netType = "NETWORK_TYPE_EVDO_A";
				break;
			case 7:
				netType = "NETWORK_TYPE_1xRTT";
				break;
			case 8:
				netType = "NETWORK_TYPE_HSDPA";
				break;
			case 9:
				netType = "NETWORK_TYPE_HSUPA";
				break;
			case 10:
				netType = "NETWORK_TYPE_HSPA";
				break;
			default:
				netType = "";
				break;
			}
		clientReport.setNetType(netType);
		clientReport.setClientVersion(appSettings.versionName);
		clientReport.setFeatureCode(appSettings.getHardwareCode());
		clientReport.setRootFlag(AppSettings.getInstance().isRooted() ? 1 : 0);
		// Without a known location, both coordinates are sent as 0.0.
		if (appSettings.location != null) {
			clientReport.setLongitude(appSettings.location.getLongitude());
			clientReport.setLatitude(appSettings.location.getLatitude());
		} else {
			clientReport.setLongitude(0.0D);
			clientReport.setLatitude(0.0D);
		}
		try {
			CloudRepository.getInstance().restClient
					.postInfo(new ClientReportReq().buidParams(clientReport), "/api/other/data/client/report",
					new ClientReportResp());
		} catch (VideoGoNetSDKException e2) {
			e2.printStackTrace();
		}
	}
}
