/*
 * A singleton layer over the REST client: each method fills a request bean, posts it to a fixed
 * API path with a matching response parser, and converts the result into app model objects, often
 * appending them to lists the caller supplies. Login state is shared across calls: login stores
 * the response through applyLoginData, sets the session id (which clears the token cache), and
 * then updates user info, preferences and AppSettings. Tokens are fetched 30 at a time and cached
 * for up to a day. A separate weak-user session comes from its own login, is cached for a day, and
 * is emptied when getServerInfo or reportData fail with code 99997. Most failures reach callers as
 * VideoGoNetSDKException, while a few methods swallow them and report through null or a stored
 * error code.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.accountmgt.UserInfo;
import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraUtil;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.weakUser.IWeakUserBiz;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.AddDev;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.bean.req.BatchGetTokens;
import com.videogo.restful.bean.req.CheckSmsCode;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.bean.req.DelDev;
import com.videogo.restful.bean.req.DelLeaveMsg;
import com.videogo.restful.bean.req.GetCloudDetailReq;
import com.videogo.restful.bean.req.GetDVRCamers;
import com.videogo.restful.bean.req.GetDetectrosInfo;
import com.videogo.restful.bean.req.GetDevInfo;
import com.videogo.restful.bean.req.GetDevStatus;
import com.videogo.restful.bean.req.GetImageCode;
import com.videogo.restful.bean.req.GetLeaveList;
import com.videogo.restful.bean.req.GetNVRCamers;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.bean.req.MarkLeaveReadMsg;
import com.videogo.restful.bean.req.ModifyPwdInfo;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.bean.req.SaveLeaveReply;
import com.videogo.restful.bean.resp.AddData;
import com.videogo.restful.bean.resp.BindTerminal;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.CamerasAndDevices;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.bean.resp.ConfigInfo;
import com.videogo.restful.bean.resp.DetectorItem;
import com.videogo.restful.bean.resp.DevStatus;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.bean.resp.LeaveData;
import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.bean.resp.LoginRespData;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BooleanResponse;
import com.videogo.restful.model.accountmgr.BatchGetTokensReq;
import com.videogo.restful.model.accountmgr.BatchGetTokensResp;
import com.videogo.restful.model.accountmgr.LoginReq;
import com.videogo.restful.model.accountmgr.LoginResp;
import com.videogo.restful.model.accountmgr.ModifyPwdReq;
import com.videogo.restful.model.accountmgr.ModifyPwdResp;
import com.videogo.restful.model.accountmgr.VerifySmsCodeReq;
import com.videogo.restful.model.accountmgr.VerifySmsCodeResp;
import com.videogo.restful.model.cameramgr.GetCamerasAndDevicesResp;
import com.videogo.restful.model.cameramgr.NotifySwitchReq;
import com.videogo.restful.model.cameramgr.NotifySwitchResp;
import com.videogo.restful.model.cloudmgr.GetCloudDetailInfoResp;
import com.videogo.restful.model.devicemgr.AddDevReq;
import com.videogo.restful.model.devicemgr.AddDevResp;
import com.videogo.restful.model.devicemgr.DelDevReq;
import com.videogo.restful.model.devicemgr.DelDevResp;
import com.videogo.restful.model.devicemgr.GetDVRCamersReq;
import com.videogo.restful.model.devicemgr.GetDVRCamersResp;
import com.videogo.restful.model.devicemgr.GetDevDetectorReq;
import com.videogo.restful.model.devicemgr.GetDevDetectorResp;
import com.videogo.restful.model.devicemgr.GetDevInfoReq;
import com.videogo.restful.model.devicemgr.GetDevInfoResp;
import com.videogo.restful.model.devicemgr.GetDevStatusReq;
import com.videogo.restful.model.devicemgr.GetDevStatusResp;
import com.videogo.restful.model.devicemgr.GetNVRCamersReq;
import com.videogo.restful.model.devicemgr.GetNVRCamersResp;
import com.videogo.restful.model.devicemgr.GetUpradeInfoReq;
import com.videogo.restful.model.devicemgr.GetUpradeInfoResp;
import com.videogo.restful.model.devicemgr.QuerySwitchStatusReq;
import com.videogo.restful.model.devicemgr.QuerySwitchStatusResp;
import com.videogo.restful.model.msgmgr.DelLeaveMsgReq;
import com.videogo.restful.model.msgmgr.DelLeaveMsgResp;
import com.videogo.restful.model.msgmgr.GetLeaveMsgListReq;
import com.videogo.restful.model.msgmgr.GetLeaveMsgListResp;
import com.videogo.restful.model.msgmgr.MarkLeaveReadReq;
import com.videogo.restful.model.msgmgr.MarkLeaveReadResp;
import com.videogo.restful.model.msgmgr.SaveLeaveReplyReq;
import com.videogo.restful.model.msgmgr.SaveLeaveReplyResp;
import com.videogo.restful.model.other.DataReportReq;
import com.videogo.restful.model.other.DataReportResp;
import com.videogo.restful.model.other.GetImageCodeReq;
import com.videogo.restful.model.other.GetImageCodeResp;
import com.videogo.restful.model.servermgr.GetServersInfoReq;
import com.videogo.restful.model.servermgr.GetServersInfoResp;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

import rx.Subscriber;

public final class CloudRepository {
	/**
	 * Created lazily by getInstance; every cache and flag below lives on this one object.
	 */
	private static CloudRepository instance = null;
	public AppSettings appSettings = null;
	public RestfulClient restClient = null;
	/**
	 * Current login session, replaced through setSessionId so that the token cache is cleared
	 * along with it; starts empty.
	 */
	public String sessionId = "";
	/**
	 * Last login response kept by applyLoginData; stays null until a non-null response is applied,
	 * so getAuthType falls back to "".
	 */
	public LoginRespData loginData = null;
	/**
	 * Cached token batch from getTokens; null or empty means the next call fetches again.
	 */
	private List<String> tokenList = null;
	private List<ConfigInfo> configList = null;
	/**
	 * Terminal list taken from the login response and reordered by applyLoginData so that this
	 * device's own entry comes first.
	 */
	private List<BindTerminal> bindTerminals = null;
	private String cachedText = null;
	/**
	 * Time the current token batch was requested, in epoch milliseconds; 0 means no batch and
	 * switches off the one-day expiry check.
	 */
	private long tokenFetchTime = 0L;
	private long lastSyncTime = 0L;
	/**
	 * Error code of the last failed token fetch, reset to 0 by a successful one; takeErrorCode
	 * reads it and clears it.
	 */
	private int errorCode = 0;
	/**
	 * Session from the weak-user login; an empty value forces getWeakUserSession to log in again.
	 */
	private String weakUserSession = "";
	/**
	 * Time weakUserSession was obtained; the session is reused while it is less than 86400000 ms
	 * (one day) old.
	 */
	private long weakSessionTime = 0L;
	/**
	 * Both terminal flags are set from loginData and are true only when the server value is
	 * exactly 1.
	 */
	private boolean terminalBound = false;
	private boolean terminalOpened = false;
	/**
	 * Copied from the login response by applyLoginData; keeps its last value when a null response
	 * is applied.
	 */
	public int userBindType;

	/**
	 * Private so that getInstance is the only way to get an instance; both collaborators are
	 * themselves fetched as shared instances.
	 */
	private CloudRepository() {
		this.appSettings = AppSettings.getInstance();
		this.restClient = RestfulClient.getInstance();
	}

	/**
	 * Synchronized so that two threads calling for the first time at once cannot create two
	 * repositories with separate caches.
	 */
	public static synchronized CloudRepository getInstance() {
		if (instance == null) {
			instance = new CloudRepository();
		}
		return instance;
	}

	/**
	 * Removes the device from the account, sending both cloud deletion flags as 0 and passing
	 * featureCode and userType through; nothing is returned and server errors are thrown.
	 */
	public final void deleteDevice(String deviceSerial, String featureCode, int userType) throws VideoGoNetSDKException {
		DelDev localDelDev = new DelDev();
		localDelDev.setDeviceSerial(deviceSerial);
		localDelDev.setFeatureCode(featureCode);
		localDelDev.setDelCloudSubFlag(0);
		localDelDev.setDelCloudFlag(0);
		localDelDev.setUserType(userType);
		this.restClient.postInfo(new DelDevReq().buidParams(localDelDev), "/api/device/delete", new DelDevResp());
	}

	/**
	 * Appends one CameraInfoEx per analog channel of the given serial to paramList; the list is
	 * never cleared first, and a null response leaves it unchanged.
	 */
	public final void loadAnalogCameras(List<CameraInfoEx> paramList, String paramString)
			throws VideoGoNetSDKException {
		GetDVRCamers localGetDVRCamers = new GetDVRCamers();
		localGetDVRCamers.setDeviceSerial(paramString);
		List<CameraItem> localList = (List<CameraItem>) this.restClient.postInfo(
				new GetDVRCamersReq().buidParams(localGetDVRCamers), "/api/device/cameras/analog",
				new GetDVRCamersResp());
		// The loop returns once i reaches the size, so an empty list adds nothing.
		if (localList != null)
			for (int i = 0;; i++) {
				if (i >= localList.size())
					return;
				paramList.add(localList.get(i).convToCameraInfo());
			}
	}

	/**
	 * Same pattern as loadAnalogCameras for the digital endpoint, converting each item to a
	 * DeviceInfoEx.
	 */
	public final void loadDigitalCameras(List<DeviceInfoEx> paramList, String paramString)
			throws VideoGoNetSDKException {
		GetNVRCamers localGetNVRCamers = new GetNVRCamers();
		localGetNVRCamers.setDeviceSerial(paramString);
		List<DeviceItem> localList = (List<DeviceItem>) this.restClient.postInfo(
				new GetNVRCamersReq().buidParams(localGetNVRCamers), "/api/device/cameras/digital",
				new GetNVRCamersResp());
		if (localList != null)
			for (int i = 0;; i++) {
				if (i >= localList.size())
					return;
				paramList.add(localList.get(i).convToDeviceInfo());
			}
	}

	/**
	 * 加载检测仪
	 * 
	 * @param peripheralList
	 * @param deviceSerial
	 * @throws VideoGoNetSDKException
	 */
	public final void loadDetectors(List<PeripheralInfo> peripheralList, String deviceSerial)
			throws VideoGoNetSDKException {
		GetDetectrosInfo localGetDetectrosInfo = new GetDetectrosInfo();
		localGetDetectrosInfo.setDeviceSerial(deviceSerial);
		// Sets the request's sort flag; the returned items are appended in the order the server
		// sends them.
		localGetDetectrosInfo.sort = true;
		List<DetectorItem> localList = (List<DetectorItem>) this.restClient.postInfo(
				new GetDevDetectorReq().buidParams(localGetDetectrosInfo), "/api/device/detectors",
				new GetDevDetectorResp());
		if (localList != null)
			for (int i = 0;; i++) {
				if (i >= localList.size())
					return;
				peripheralList.add(localList.get(i).convToPeripheralInfo());
			}
	}

	/**
	 * Updates the given device in place from one status request; a null device or a null response
	 * makes it a no-op.
	 */
	public final void refreshDeviceStatus(DeviceInfoEx paramDeviceInfoEx) throws VideoGoNetSDKException {
		if (paramDeviceInfoEx != null) {
			GetDevStatus localGetDevStatus = new GetDevStatus();
			localGetDevStatus.setDeviceSerial(paramDeviceInfoEx.getDeviceSerial());
			DevStatus localDevStatus = (DevStatus) this.restClient.postInfo(
					new GetDevStatusReq().buidParams(localGetDevStatus), "/api/device/getStatus",
					new GetDevStatusResp());
			if (localDevStatus != null) {
				paramDeviceInfoEx.setDefence(localDevStatus.getDefence());
				// Only the first character of the disk status's decimal form goes into status slot
				// 1: 0 gives '0', 12 gives '1', and -1 gives '-'.
				paramDeviceInfoEx.setStatusFlag(1, String.valueOf(localDevStatus.getDiskStatus()).charAt(0));
				paramDeviceInfoEx.setOnlineStatus(localDevStatus.getOnlineStatus());
				paramDeviceInfoEx.setPrivateStatus(localDevStatus.getPrivateStatus());
				// Upgrade status and progress are copied only for devices that support upgrades,
				// so other devices keep their old values.
				if (paramDeviceInfoEx.isSupportUpgrade()) {
					paramDeviceInfoEx.setUpgradeStatus(localDevStatus.getUpgradeStatus());
					paramDeviceInfoEx.upgradeProgress = localDevStatus.getUpgradeProgress();
				}
			}
		}
	}

	/**
	 * Any session change drops the cached tokens, so the next getTokens call requests a fresh
	 * batch instead of returning one fetched before the change.
	 */
	public final void setSessionId(String paramString) {
		this.sessionId = paramString;
		clearTokenCache();
	}

	public final ServerInfo getServerInfo() throws VideoGoNetSDKException {
		ServerInfo localServerInfo;
		try {

			localServerInfo = (ServerInfo) this.restClient.postInfo(
					new GetServersInfoReq().buidParams(new BaseInfo()), "/api/server/info/get",
					new GetServersInfoResp());

		} catch (VideoGoNetSDKException e) {
			// On this code the weak-user session is emptied so that the next getWeakUserSession
			// logs in anew; the exception is still rethrown to the caller.
			if (e.getErrorCode() == 99997) {
				this.weakUserSession = "";

			}

			throw e;
		}

		return localServerInfo;

	}

	/**
	 * Static, and calls the client singleton directly, so it works without a repository instance.
	 * It returns null when the request fails, because the exception is only printed.
	 */
	public static Drawable loadCheckCode(String indexCode) {
		Drawable localDrawable = null;
		GetImageCode code = new GetImageCode();
		code.setIndexCode(indexCode);

		InputStream input = null;
		try {
			input = (InputStream) RestfulClient.getInstance().postInfo(new GetImageCodeReq().buidParams(code),
					"/checkcodeServlet", new GetImageCodeResp());
			// The second argument is only the source name that Drawable records.
			localDrawable = Drawable.createFromStream(input, "image.png");

		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();

		} finally {
			// input stays null if postInfo threw, so closing is skipped in that case.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return localDrawable;
	}

	/**
	 * Logs in with prebuilt form pairs and returns the user's index code, or null when the
	 * response is empty or isNeedTrans is set. The order matters: login data is applied first,
	 * then the session id is checked and set, then user info and settings are updated.
	 */
	public final String login(List<NameValuePair> info) throws VideoGoNetSDKException {
		LoginRespData localLoginRespData = (LoginRespData) this.restClient.postInfo(info, "/api/user/login",
				new LoginResp());
		if (localLoginRespData == null)
			return null;
		// Applied before the isNeedTrans check, so terminal and bind data are stored even when
		// login returns null early.
		applyLoginData(localLoginRespData);
		if (localLoginRespData.isNeedTrans())
			return null;
		// Stores 1 in INTEGER_KEY_2; with that value loadDevicePage sends userType 0 and addDevice
		// also sends userType 0.
		PreferenceKey.INTEGER_KEY_2.set(Integer.valueOf(1));
		LogUtil.debugLog("LOGIN_MODE",
				new StringBuilder().append("login_result :").append(localLoginRespData.getSessionId()).toString());
		// An empty session id is treated as failure with code 101069, even though the login data
		// has already been applied by then.
		if (TextUtils.isEmpty(localLoginRespData.getSessionId())) {
			throw new VideoGoNetSDKException("session is null", 101069);
		}
		// Goes through setSessionId so that tokens cached under an earlier session are dropped.
		setSessionId(localLoginRespData.getSessionId());
		UserDto localUserDto = localLoginRespData.getUserInfo();
		PreferenceKey.STRING_KEY_3.set(localLoginRespData.getUserId());
		// toUserInfo does not copy the user id, so it is set here from the response.
		UserInfo localUserInfo = toUserInfo(localUserDto);
		localUserInfo.setUserId(localLoginRespData.getUserId());
		UserInfoManager.getInstance().setUserInfo(localUserInfo);
		PreferenceKey.areaInfo.set(localUserDto.getAreaInfo());

		// The shield flag, area domain and HTTP domain from the response are written into the
		// shared AppSettings.
		this.appSettings.cloudServiceShield = localLoginRespData.getCloudserviceShield();
		this.appSettings.setDomainAddress(localLoginRespData.getAreaDomain());
		this.appSettings.customServer = localLoginRespData.getHttpDomain();
		OblatixLog.login(localLoginRespData.getUserId(), localLoginRespData.getSessionId());
		IWeakUserBiz weakUserBiz = BizFactory.create(IWeakUserBiz.class);
		// The weak-user request is started but not awaited; the empty subscriber ignores its
		// result and any error, so login returns whatever the outcome.
		weakUserBiz.openWeakUser().compose(Utils.<Object>applySchedulers()).subscribe(new Subscriber() {
			@Override
			public final void onCompleted() {
			}

			@Override
			public final void onError(Throwable paramAnonymousThrowable) {
			}

			@Override
			public final void onNext(Object paramAnonymousObject) {
			}
		});
		// This index code is also what toUserInfo stores as the user name.
		return localUserDto.getIndexCode();
	}

	/**
	 * Stores a login response and derives the terminal list and bind fields from it; a null
	 * argument leaves all previous state untouched.
	 */
	public final void applyLoginData(LoginRespData paramLoginRespData) {
		if (paramLoginRespData != null) {
			this.loginData = paramLoginRespData;
			this.bindTerminals = this.loginData.getBindTerminalList();
			if (this.bindTerminals != null) {
				try {
					// The first pass moves terminals whose sign type equals "Bind" ahead of all
					// others; Collections.sort is stable, so the order is otherwise kept.
					Collections.sort(this.bindTerminals, new Comparator<BindTerminal>() {
						@Override
						public final int compare(BindTerminal paramAnonymousBindTerminal1,
								BindTerminal paramAnonymousBindTerminal2) {
							boolean bool1 = TextUtils.equals(paramAnonymousBindTerminal1.getSignType(), "Bind");
							boolean bool2 = TextUtils.equals(paramAnonymousBindTerminal2.getSignType(), "Bind");
							if (bool1 == bool2)
								return 0;
							if (!bool1)
								return 1;
							return -1;
						}
					});
					// The second pass orders terminals of the same sign type by last modify time
					// through CameraUtil.compareTime, and treats pairs of different types as
					// equal.
					Collections.sort(this.bindTerminals, new Comparator<BindTerminal>() {
						@Override
						public final int compare(BindTerminal paramAnonymousBindTerminal1,
								BindTerminal paramAnonymousBindTerminal2) {
							if (TextUtils.equals(paramAnonymousBindTerminal1.getSignType(),
									paramAnonymousBindTerminal2.getSignType())) {
								return CameraUtil.compareTime(paramAnonymousBindTerminal1.getLastModifytime(),
										paramAnonymousBindTerminal2.getLastModifytime());
							}
							return 0;
						}
					});
				} catch (Exception localException) {
					// A failure while sorting is printed, not rethrown, so the list keeps whatever
					// order it reached and the steps below still run.
					localException.printStackTrace();
				}
				// Terminals are matched to this device by comparing their sign with the hardware
				// code.
				String str = this.appSettings.getHardwareCode();
				Iterator<BindTerminal> localIterator = this.bindTerminals.iterator();
				// Move this device's terminal to the front of the list
				while (localIterator.hasNext()) {
					BindTerminal localBindTerminal = localIterator.next();
					if (!TextUtils.equals(str, localBindTerminal.getSign()))
						continue;
					// The list is changed only right before the break, so the iterator is never
					// advanced after the change.
					this.bindTerminals.remove(localBindTerminal);
					this.bindTerminals.add(0, localBindTerminal);
					break;
				}
			}

			this.userBindType = this.loginData.getUserBindType();
			// A value of 1 gives true; any other value, such as 0 or 2, gives false.
			this.terminalBound = this.loginData.getBindTerminal() == 1;
			this.terminalOpened = this.loginData.getOpenTerminal() == 1;

		}

	}

	public final LoginRespData getLoginData() {
		return this.loginData;
	}

	public final String getAuthType() {
		// Returns "" rather than null before any login data is applied.
		if (this.loginData != null)
			return this.loginData.getAuthType();
		return "";
	}

	/**
	 * The result is true whenever postInfo returns; any failure reaches the caller only as a
	 * thrown exception.
	 */
	public final boolean verifySmsCode(String paramString1, String paramString2) throws VideoGoNetSDKException {
		CheckSmsCode localCheckSmsCode = new CheckSmsCode();
		localCheckSmsCode.setAccount(paramString1);
		localCheckSmsCode.setSmsCode(paramString2);
		this.restClient.postInfo(new VerifySmsCodeReq().buidParams(localCheckSmsCode), "/api/user/sms/check",
				new VerifySmsCodeResp());
		return true;
	}

	public final boolean modifyPassword(String paramString1, String paramString2) throws VideoGoNetSDKException {
		ModifyPwdInfo localModifyPwdInfo = new ModifyPwdInfo();
		// Both passwords are hashed with MD5Util before they are set on the request; as with
		// verifySmsCode, the result is true or an exception.
		localModifyPwdInfo.setOldPassword(MD5Util.getMD5String(paramString1));
		localModifyPwdInfo.setNewPassword(MD5Util.getMD5String(paramString2));
		this.restClient.postInfo(new ModifyPwdReq().buidParams(localModifyPwdInfo), "/api/user/password/modify",
				new ModifyPwdResp());
		return true;
	}

	/**
	 * Returns the parsed list straight from postInfo, without conversion.
	 */
	public final List<CloudFile> searchCloudFiles(CloudDetailInfo info) throws VideoGoNetSDKException {
		return (List<CloudFile>) this.restClient.postInfo(new GetCloudDetailReq().buidParams(info),
				"/api/cloud/files/searchByIds", new GetCloudDetailInfoResp());
	}

	/**
	 * Fetches one page of leave messages: paramString is sent as lastTime, paramInt1 as the page
	 * size and paramInt2 as the sender type, with the query type fixed at 0. An empty response
	 * gives an empty list, never null.
	 */
	public final List<LeaveMessageItem> getLeaveMessages(String paramString, int paramInt1, int paramInt2)
			throws VideoGoNetSDKException {
		GetLeaveList localGetLeaveList = new GetLeaveList();
		localGetLeaveList.setLastTime(paramString);
		localGetLeaveList.setPageSize(paramInt1);
		localGetLeaveList.setQueryType(0);
		localGetLeaveList.setSenderType(paramInt2);
		LeaveData localLeaveData = (LeaveData) this.restClient.postInfo(
				new GetLeaveMsgListReq().buidParams(localGetLeaveList), "/api/message/leaves/get",
				new GetLeaveMsgListResp());
		ArrayList<LeaveMessageItem> localArrayList = new ArrayList<LeaveMessageItem>();
		if (localLeaveData != null)
			for (int i = 0;; i++) {
				if (i >= localLeaveData.getLeaveItems().size())
					return localArrayList;
				localArrayList.add(toLeaveMessageItem(localLeaveData.getLeaveItems().get(i)));
			}
		return localArrayList;

	}

	/**
	 * A field-by-field copy; any LeaveMessageItem field not listed here keeps its default.
	 * paramLeaveItem must not be null.
	 */
	public static LeaveMessageItem toLeaveMessageItem(LeaveItem paramLeaveItem) {
		LeaveMessageItem localLeaveMessageItem = new LeaveMessageItem();
		localLeaveMessageItem.setContentType(paramLeaveItem.getContentType());
		localLeaveMessageItem.setCreateTime(paramLeaveItem.getCreateTime());
		localLeaveMessageItem.setDeviceName(paramLeaveItem.getDeviceName());
		localLeaveMessageItem.setDeviceSerial(paramLeaveItem.getDeviceSerial());
		localLeaveMessageItem.setDuration(paramLeaveItem.getDuration());
		localLeaveMessageItem.setIntRev(paramLeaveItem.getIntRev());
		localLeaveMessageItem.setIsDeviceDel(paramLeaveItem.getIsDeviceDel());
		localLeaveMessageItem.setMessageId(paramLeaveItem.getMessageId());
		localLeaveMessageItem.setMsgDirection(paramLeaveItem.getMsgDirection());
		localLeaveMessageItem.setMsgPicUrl(paramLeaveItem.getMsgPicUrl());
		localLeaveMessageItem.setSenderName(paramLeaveItem.getSenderName());
		localLeaveMessageItem.setSenderType(paramLeaveItem.getSenderType());
		localLeaveMessageItem.setStatus(paramLeaveItem.getStatus());
		localLeaveMessageItem.setStrRev(paramLeaveItem.getStrRev());
		localLeaveMessageItem.setUpdateTime(paramLeaveItem.getUpdateTime());
		localLeaveMessageItem.setCloudServerUrl(paramLeaveItem.getCloudServerUrl());
		return localLeaveMessageItem;
	}

	/**
	 * Marks a single message as read by its id.
	 */
	public final void markLeaveRead(String paramString) throws VideoGoNetSDKException {
		MarkLeaveReadMsg localMarkLeaveReadMsg = new MarkLeaveReadMsg();
		localMarkLeaveReadMsg.setMessageId(paramString);
		this.restClient.postInfo(new MarkLeaveReadReq().buidParams(localMarkLeaveReadMsg),
				"/api/message/leave/read", new MarkLeaveReadResp());
	}

	/**
	 * Only these six fields of the item are sent with the reply; the rest are left out.
	 */
	public final void saveLeaveReply(LeaveMessageItem paramLeaveMessageItem) throws VideoGoNetSDKException {
		SaveLeaveReply localSaveLeaveReply = new SaveLeaveReply();
		localSaveLeaveReply.setContentType(paramLeaveMessageItem.getContentType());
		localSaveLeaveReply.setDeviceSerial(paramLeaveMessageItem.getDeviceSerial());
		localSaveLeaveReply.setDuration(paramLeaveMessageItem.getDuration());
		localSaveLeaveReply.setMessageId(paramLeaveMessageItem.getMessageId());
		localSaveLeaveReply.setSenderName(paramLeaveMessageItem.getSenderName());
		localSaveLeaveReply.setSenderType(paramLeaveMessageItem.getSenderType());
		this.restClient.postInfo(new SaveLeaveReplyReq().buidParams(localSaveLeaveReply), "/api/message/leave/save",
				new SaveLeaveReplyResp());
	}

	/**
	 * Deletes all the listed message ids in one request.
	 */
	public final void deleteLeaveMessages(List<String> paramList) throws VideoGoNetSDKException {
		DelLeaveMsg info = new DelLeaveMsg();
		info.setMessageId(paramList);
		this.restClient.postInfo(new DelLeaveMsgReq().buidParams(info), "/api/message/leave/delete",
				new DelLeaveMsgResp());
	}

	public final void reportData(DataReport report) throws VideoGoNetSDKException {
		try {

			this.restClient.postInfo(new DataReportReq().buidParams(report), "/api/other/data/report",
					new DataReportResp());
		} catch (VideoGoNetSDKException e) {
			// As in getServerInfo, the weak-user session is emptied on code 99997, and every error
			// is rethrown.
			if (e.getErrorCode() == 99997) {
				weakUserSession = "";
			}
			throw e;
		}

	}

	/**
	 * Posts the prepared switch bean unchanged.
	 */
	public final void notifySwitch(NotifySwitch notify) throws VideoGoNetSDKException {
		this.restClient.postInfo(new NotifySwitchReq().buidParams(notify), "/api/device/notify/switch",
				new NotifySwitchResp());
	}

	/**
	 * Read-and-clear: a second call right after returns 0 unless another getTokens failure
	 * happened in between.
	 */
	public final int takeErrorCode() {
		int i = this.errorCode;
		this.errorCode = 0;
		return i;
	}

	/**
	 * Returns the cached token batch, fetching 30 new tokens when none are cached or the batch is
	 * older than a day. On failure it records the error code and returns the current list, which
	 * at that point is null or empty.
	 */
	public final synchronized List<String> getTokens() {
		// Math.abs makes the age check also trip when the clock has moved backwards. Example:
		// fetched at T and called at T + 25 h, the difference of 90000000 exceeds 86400000, so the
		// cache is cleared and refetched.
		if ((this.tokenFetchTime > 0L) && (Math.abs(this.tokenFetchTime - System.currentTimeMillis()) > 86400000L)) {
			clearTokenCache();
		}
		if ((this.tokenList != null) && (this.tokenList.size() > 0)) {
			return this.tokenList;
		}
		try {

			// The time is set before the request, so a failed attempt still counts as a fetch; the
			// next call still retries, because tokenList stays null or empty.
			this.tokenFetchTime = System.currentTimeMillis();
			BatchGetTokens localBatchGetTokens = new BatchGetTokens();
			localBatchGetTokens.setCount(30);
			this.tokenList = (List<String>) this.restClient.postInfo(new BatchGetTokensReq().buidParams(
					localBatchGetTokens), "/api/user/token/get", new BatchGetTokensResp());
			// A successful fetch clears any earlier error, so takeErrorCode then returns 0.
			this.errorCode = 0;

		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			this.errorCode = e.getErrorCode();

		}
		return this.tokenList;

	}

	public final synchronized void clearTokenCache() {
		// a new list is fetched: a caller may still hand on the last one
		tokenList = null;
		tokenFetchTime = 0L;
	}

	/**
	 * Returns the cached weak-user session, logging in again when it is empty or at least a day
	 * old. When that login fails or returns nothing, the result is null and the old cached value
	 * is kept but not returned.
	 */
	public final String getWeakUserSession() {
		if ((TextUtils.isEmpty(this.weakUserSession))
				|| (System.currentTimeMillis() - this.weakSessionTime >= 86400000L)) {
			LoginInfo info = new LoginInfo();
			info.setAccount("YOUR_ACCOUNT");
			// The password is sent as its MD5 hash, as in modifyPassword.
			info.setPassword(MD5Util.getMD5String("YOUR_PASSWORD"));
			// The device's hardware code and name are sent with the login as the feature code and
			// client name.
			info.setFeatureCode(this.appSettings.getHardwareCode());
			info.setCuName(this.appSettings.getHardwareName());
			LoginReq req = new LoginReq();
			LoginRespData data = null;
			try {
				data = (LoginRespData) this.restClient.postInfo(req.buidParams(info), "/api/user/login",
						new LoginResp());
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			if (data == null) {
				return null;
			}
			// Session and time change only on a non-null response, so a failed attempt leaves both
			// unchanged and the next call tries again.
			this.weakUserSession = data.getSessionId();
			this.weakSessionTime = System.currentTimeMillis();
		}
		return this.weakUserSession;
	}

	/**
	 * Loads one page of cameras and devices, appends them to paramList and paramList1, and returns
	 * the server's isStop flag so the caller knows when to stop paging. It throws code 100002 when
	 * either list is missing from the response, before anything is appended.
	 */
	public final boolean loadDevicePage(final String paramString, final int paramInt, List<CameraInfoEx> paramList,
			List<DeviceInfoEx> paramList1) throws VideoGoNetSDKException {
		CamerasAndDevices localCamerasAndDevices = (CamerasAndDevices) this.restClient.postInfo(new BaseInfo() {
			@ReqField(name = "userType")
			private int userType = PreferenceKey.INTEGER_KEY_2.get().intValue() == 2 ? 1 : 0;
			@ReqField(name = "evbeza")
			private String evbeza = "1";
			@ReqField(name = "filterType")
			private String filterType = paramString;
			@ReqField(name = "pageStart")
			private int pageStart = paramInt;
			// The page size is fixed at 10 whatever the caller wants; pageStart is passed through
			// exactly as given.
			@ReqField(name = "pageSize")
			private int pageSize = 10;

		}, "/api/device/pagelist", new GetCamerasAndDevicesResp());
		List<CameraItem> localList1 = localCamerasAndDevices.getCameraItemList();
		List<DeviceItem> localList2 = localCamerasAndDevices.getDeviceItemList();
		// Both lists must be present, even if empty; all cameras are appended before any devices.
		if ((localList1 != null) && (localList2 != null)) {
			for (int i = 0;; i++) {
				if (i >= localList1.size())
					break;
				paramList.add(localList1.get(i).convToCameraInfo());
			}
			for (int j = 0;; j++) {
				if (j >= localList2.size()) {
					return localCamerasAndDevices.isStop();
				}
				paramList1.add(localList2.get(j).convToDeviceInfo());
			}
		}
		throw new VideoGoNetSDKException("Server Exception", 100002);

	}

	/**
	 * Same flow as loadDevicePage for the shared-camera endpoint, sending only the paging fields.
	 */
	public final boolean loadSharedDevices(final int paramInt, List<CameraInfoEx> paramList,
			List<DeviceInfoEx> paramList1) throws VideoGoNetSDKException {
		CamerasAndDevices localCamerasAndDevices = (CamerasAndDevices) this.restClient.postInfo(new BaseInfo() {

			@ReqField(name = "pageStart")
			private int pageStart = paramInt;
			@ReqField(name = "pageSize")
			private int pageSize = 10;

		}, "/api/camera/share", new GetCamerasAndDevicesResp());
		List<CameraItem> localList1 = localCamerasAndDevices.getCameraItemList();
		List<DeviceItem> localList2 = localCamerasAndDevices.getDeviceItemList();
		if ((localList1 != null) && (localList2 != null)) {
			for (int i = 0;; i++) {
				if (i >= localList1.size())
					break;
				paramList.add(localList1.get(i).convToCameraInfo());
			}
			for (int j = 0;; j++) {
				if (j >= localList2.size()) {
					return localCamerasAndDevices.isStop();
				}
				paramList1.add(localList2.get(j).convToDeviceInfo());
			}
		}
		throw new VideoGoNetSDKException("Server Exception", 100002);
	}

	public final List<CameraInfoEx> getCameraInfos(final String paramString, final int paramInt)
			throws VideoGoNetSDKException {
		// For the all-groups id only the serials are sent; any other id is also sent as groupId.
		CamerasAndDevices localCamerasAndDevices = ((paramInt == CameraGroupEx.ALL_GROUP_ID)
				? (CamerasAndDevices) this.restClient.postInfo(new BaseInfo() {

					@ReqField(name = "serials")
					private String serials = paramString;
				}, "/api/camera/infos", new GetCamerasAndDevicesResp())
				: (CamerasAndDevices) this.restClient.postInfo(new BaseInfo() {

					@ReqField(name = "serials")
					private String serials = paramString;

					@ReqField(name = "groupId")
					private int group = paramInt;
				}, "/api/camera/infos", new GetCamerasAndDevicesResp()));
		ArrayList<CameraInfoEx> localArrayList = new ArrayList<CameraInfoEx>();
		List<CameraItem> localList = localCamerasAndDevices.getCameraItemList();
		if (localList != null) {
			for (int i = 0;; i++) {
				if (i >= localList.size()) {
					break;
				}
				CameraInfoEx localCameraInfoEx = localList.get(i).convToCameraInfo();
				// Every camera is tagged with the requested group id, including the all-groups id
				// itself.
				localCameraInfoEx.groupId = paramInt;
				localArrayList.add(localCameraInfoEx);
			}
			return localArrayList;
		}
		// A missing camera list raises code 100002 rather than giving an empty result.
		throw new VideoGoNetSDKException("Server Exception", 100002);

	}

	/** The detection algorithm settings (motion detection sensitivity...) of a device's channels. */
	public final List<com.videogo.restful.bean.resp.AlgorithmInfo> queryAlgorithmConfig(final String deviceSerial)
			throws VideoGoNetSDKException {
		return (List<com.videogo.restful.bean.resp.AlgorithmInfo>) this.restClient.postInfo(new BaseInfo() {
			@ReqField(name = "deviceSerial")
			private String serial = deviceSerial;
		}, "/api/device/queryAlgorithmConfig", new com.videogo.restful.model.devicemgr.QueryAlgorithmConfigResp());
	}

	/** Sets the motion detection level of a device's channel. */
	public final boolean configureAlgorithm(final String deviceSerial, final int channelNo, final String value)
			throws VideoGoNetSDKException {
		Boolean result = (Boolean) this.restClient.postInfo(new BaseInfo() {
			@ReqField(name = "deviceSerial")
			private String serial = deviceSerial;
			@ReqField(name = "channelNo")
			private int channel = channelNo;
			// type is always 0.
			@ReqField(name = "type")
			private int type = 0;
			@ReqField(name = "value")
			private String level = value;
		}, "/api/device/configAlgorithm", new BooleanResponse());
		// A null response yields false, so the caller cannot tell a null reply from a false one.
		return result != null && result.booleanValue();
	}

	/**
	 * Sends the serial under deviceSerialNo rather than deviceSerial as other calls do; a null
	 * response yields false.
	 */
	public final boolean configLanguage(final String paramString1, final String paramString2)
			throws VideoGoNetSDKException {
		BooleanResponse response = new BooleanResponse();
		Boolean localBoolean = (Boolean) this.restClient.postInfo(new BaseInfo() {
			@ReqField(name = "deviceSerialNo")
			private String deviceSerialNo = paramString1;

			@ReqField(name = "language")
			private String language = paramString2;
		}, "/api/device/configLanguage", response);
		if (localBoolean != null) {
			return localBoolean.booleanValue();
		}
		return false;
	}

	public final boolean configTimeZone(final String paramString1, final int paramInt1, final String paramString2,
			final int paramInt2, final int paramInt3) throws VideoGoNetSDKException {
		BooleanResponse response = new BooleanResponse();
		Boolean localBoolean = (Boolean) this.restClient.postInfo(new BaseInfo() {
			@ReqField(name = "deviceSerialNo")
			private String deviceSerialNo = paramString1;

			@ReqField(name = "time")
			private String time = null;
			@ReqField(name = "timeZoneNo")
			private int timeZoneNo = paramInt1;
			@ReqField(name = "timeZone")
			private String timeZone = paramString2;
			@ReqField(name = "daylightSaving")
			private int daylightSaving = paramInt2;
			@ReqField(name = "timeFormat")
			private int timeFormat = paramInt3;
		}, "/api/device/configTimeZone", response);
		if (localBoolean != null) {
			return localBoolean.booleanValue();
		}
		return false;
	}

	/**
	 * Sends the timing plan string unchanged; a null response yields false.
	 */
	public final boolean configDefencePlan(final String paramString) throws VideoGoNetSDKException {
		BooleanResponse response = new BooleanResponse();
		Boolean localBoolean = (Boolean) this.restClient.postInfo(new BaseInfo() {

			@ReqField(name = "devTimingPlan")
			private String devTimingPlan = paramString;
		}, "/api/device/defence/plan2", response);
		if (localBoolean != null) {
			return localBoolean.booleanValue();
		}
		return false;
	}

	/**
	 * Returns the parsed switch-status list straight from postInfo.
	 */
	public final List<DeviceSwitchStatus> getSwitchStatus(final String paramString) throws VideoGoNetSDKException {
		BaseDevInfo info = new BaseDevInfo();
		info.setDeviceSerial(paramString);
		return (List<DeviceSwitchStatus>) this.restClient.postInfo(new QuerySwitchStatusReq().buidParams(info),
				"/api/device/querySwitchStatus", new QuerySwitchStatusResp());
	}

	/**
	 * Uses the same GetDevInfo bean as getDeviceInfo but a different path and parser.
	 */
	public final UpgradeData getUpgradeInfo(String str) throws VideoGoNetSDKException {
		GetDevInfo info = new GetDevInfo();
		info.setDeviceSerial(str);

		UpgradeData res = (UpgradeData) this.restClient.postInfo(new GetUpradeInfoReq().buidParams(info),
				"/api/device/upgrade/info/get", new GetUpradeInfoResp());
		return res;
	}

	public final DeviceInfoEx getDeviceInfo(String s) throws VideoGoNetSDKException {
		GetDevInfo info = new GetDevInfo();
		info.setDeviceSerial(s);

		DeviceItem item = (DeviceItem) this.restClient.postInfo(new GetDevInfoReq().buidParams(info),
				"/api/device/get", new GetDevInfoResp());
		// A missing device item gives null rather than an exception.
		if (item == null) {
			return null;
		}
		return item.convToDeviceInfo();

	}

	/**
	 * Case-insensitive lookup of a config key that returns the first match; null when the list is
	 * unset or no key matches, and a null paramString never matches.
	 */
	public final String getConfigValue(String paramString) {
		if (this.configList != null) {
			for (int i = 0;; i++) {
				if (i >= this.configList.size())
					break;
				ConfigInfo localConfigInfo = this.configList.get(i);
				if (localConfigInfo.getConfigKey().equalsIgnoreCase(paramString))
					return localConfigInfo.getConfigValue();
			}
		}
		return null;
	}

	/**
	 * Adds a device by serial and validate code, then appends its cameras and the device itself to
	 * the caller's lists, all in the default group; a null result appends nothing.
	 */
	public final void addDevice(String paramString1, String paramString2, int paramInt, List<CameraInfoEx> paramList,
			List<DeviceInfoEx> paramList1) throws VideoGoNetSDKException {
		AddDev localAddDev = new AddDev();
		localAddDev.setDeviceSerial(paramString1);
		localAddDev.setValidateCode(paramString2);
		// The mapping is the reverse of loadDevicePage's: 0 when INTEGER_KEY_2 holds 1, otherwise
		// 1, so after login both calls send 0.
		localAddDev.setUserType(PreferenceKey.INTEGER_KEY_2.get().intValue() == 1 ? 0 : 1);
		// The int flag is sent as its decimal string, for example 1 becomes "1".
		localAddDev.setDeleteWeakUser(String.valueOf(paramInt));
		AddData result = (AddData) (this.restClient.postInfo(new AddDevReq().buidParams(localAddDev),
				"/api/device/add", new AddDevResp()));
		if (result != null) {
			List<CameraItem> localList = result.getCameraItems();
			for (int j = 0;; j++) {
				if (j >= localList.size()) {
					break;
				}
				CameraInfoEx localCameraInfoEx = localList.get(j).convToCameraInfo();
				localCameraInfoEx.groupId = CameraGroupEx.DEFAULT_GROUP_ID;
				paramList.add(localCameraInfoEx);
			}
			DeviceInfoEx localDeviceInfoEx = result.getDeviceItem().convToDeviceInfo();
			localDeviceInfoEx.groupId = CameraGroupEx.DEFAULT_GROUP_ID;
			paramList1.add(localDeviceInfoEx);
		}

	}

	/**
	 * Maps the server DTO to a UserInfo; a null dto gives an empty UserInfo rather than null. Some
	 * names don't line up: indexCode becomes the user name, category the user type, homeTitle the
	 * nickname and userType the micro-portal value, and the user id is not copied.
	 */
	public static UserInfo toUserInfo(UserDto dto) {
		UserInfo localUserInfo = new UserInfo();
		if (dto != null) {
			localUserInfo.setCompanyAddress(dto.getCompanyAddress());
			localUserInfo.setContact(dto.getContact());
			localUserInfo.setEmail(dto.getEmail());
			localUserInfo.setFixedPhone(dto.getFixedPhone());
			localUserInfo.setLocation(dto.getLocation());
			localUserInfo.setPhone(dto.getPhone());
			localUserInfo.setUserName(dto.getIndexCode());
			localUserInfo.setUserType(dto.getCategory());
			localUserInfo.setNickName(dto.getHomeTitle());
			localUserInfo.setAvaterPath(dto.getAvatarPath());
			localUserInfo.setUserMicroportal(dto.getUserType());
			localUserInfo.setAreaId(dto.getAreaId());
			localUserInfo.setAreaInfo(dto.getAreaInfo());
		}

		return localUserInfo;
	}
}
