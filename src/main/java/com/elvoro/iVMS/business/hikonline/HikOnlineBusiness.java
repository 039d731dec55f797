/*
 * Resolves and caches the regional DDNS and alarm server addresses, then uses the regional DDNS
 * address to query one device's status. loadRegionAddrs fills the cache from the "system_config"
 * preferences. queryRegionAddrs asks the central server only when either cached address is empty,
 * and writes the answers back to the same preferences. checkDeviceStatus calls queryRegionAddrs
 * first, so a cold cache costs one extra server round trip before the status query. Failures
 * return false; network and SDK failures also record an error code in AppErrorManager.
 */
package com.elvoro.iVMS.business.hikonline;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CHECK_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_COND;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.preference.AppPreference;
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.base.constant.ModuleConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.util.LogUtil;

import java.io.UnsupportedEncodingException;

import unnamed.AppErrorManager;
import unnamed.HikOnlineService;

/**
 * 区域服务器地址查询及DDNS设备状态检测
 */
public class HikOnlineBusiness implements HikOnlineService {

	/**
	 * singleton instance
	 */
	private static HikOnlineService instance = null;
	/**
	 * 区域ddns服务器
	 */
	private String regionDdnsAddr = null;
	/**
	 * 区域报警服务器
	 */
	private String regionAlarmAddr = null;

	private String lastAddr = null;

	private int countryValue = 0;

	/**
	 * returns singleton instance
	 */
	public static synchronized HikOnlineService getInstance() {

		if (null == instance) {
			instance = new HikOnlineBusiness();
		}
		return instance;
	}

	@Override
	public final void loadRegionAddrs() {

		// Missing keys default to "", which queryRegionAddrs treats like null as not cached, so
		// the next call queries the server.
		regionDdnsAddr = AppPreference.getInstance().context.getSharedPreferences("system_config", 0)
				.getString("region_ddns_addr", "");
		regionAlarmAddr = AppPreference.getInstance().context.getSharedPreferences("system_config", 0)
				.getString("region_alarm_addr", "");
	}

	@Override
	public final synchronized boolean queryRegionAddrs() {

		// Both addresses must be cached to skip the query; with either one empty, for example on
		// first run, the central server is asked.
		if (TextUtils.isEmpty(regionDdnsAddr) || TextUtils.isEmpty(regionAlarmAddr)) {
			if (!isNetworkAvailable()) {
				return false;
			}

			// Unlike the other checks this throws instead of returning false, so callers must
			// check isCountrySelected first, as checkDeviceStatus does.
			if (!isCountrySelected()) {
				throw new RuntimeException("country not selected");
			}

			int countryValue = AppPreference.getInstance().getCountryValue();
			final String centerServerAddr = ModuleConstant.CENTER_DDNS_SVR_TYPE.getCenterDDNSServer();
			LogUtil.f("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGEcountryValue: " + countryValue
					+ "  centerServerAddr: " + centerServerAddr);

			final String ddnsSDKVersion = CustomApplication.getInstance().appInfo.getAppName()
					+ CustomApplication.getInstance().appInfo.getVersionName();

			// 查询服务器区域信息
			final NET_DVR_QUERY_COUNTRYID_COND query_countryid_cond = new NET_DVR_QUERY_COUNTRYID_COND();
			NET_DVR_QUERY_COUNTRYID_RET query_countryid_ret = new NET_DVR_QUERY_COUNTRYID_RET();

			// Each string is copied into a fixed SDK byte field, cut to the shorter of the two
			// lengths, so 70 bytes copied into a 64-byte field keep only the first 64.
			System.arraycopy(centerServerAddr.getBytes(), 0, query_countryid_cond.szSvrAddr, 0,
					minLength(query_countryid_cond.szSvrAddr, centerServerAddr.getBytes()));

			// The stored country value is narrowed to short for the SDK field.
			query_countryid_cond.wCountryID = (short) countryValue;

			System.arraycopy(ddnsSDKVersion.getBytes(), 0, query_countryid_cond.szClientVersion, 0,
					minLength(query_countryid_cond.szClientVersion, ddnsSDKVersion.getBytes()));

			// On failure the SDK's last error is recorded and the result set to null, which makes
			// the method return false below without touching the cache.
			if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(0, query_countryid_cond, query_countryid_ret)) {
				AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
				query_countryid_ret = null;
			} else {
				LogUtil.f("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE countryValue: " + countryValue
						+ "  中心DDNS: " + centerServerAddr + " 区域DDNS地址: "
						+ cutAtNul(new String(query_countryid_ret.szResolveSvrAddr)) + " 区域Alarm地址: "
						+ cutAtNul(new String(query_countryid_ret.szAlarmSvrAddr)));
			}

			if (query_countryid_ret == null) {
				return false;
			}

			// The SDK fills fixed-size byte buffers, so the text is cut at the first NUL to drop
			// the trailing padding.
			regionDdnsAddr = cutAtNul(new String(query_countryid_ret.szResolveSvrAddr));
			regionAlarmAddr = cutAtNul(new String(query_countryid_ret.szAlarmSvrAddr));

			// 保存服务器区域信息
			SharedPreferences.Editor ddnsEditor = AppPreference.getInstance().context
					.getSharedPreferences("system_config", 0).edit();
			ddnsEditor.putString("region_ddns_addr", regionDdnsAddr);
			ddnsEditor.apply();
			SharedPreferences.Editor alarmEditor = AppPreference.getInstance().context
					.getSharedPreferences("system_config", 0).edit();
			alarmEditor.putString("region_alarm_addr", regionAlarmAddr);
			alarmEditor.apply();

			LogUtil.f("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域DDNS服务器: " + regionDdnsAddr
					+ " 区域报警服务器: " + regionAlarmAddr);
		} else {
			LogUtil.f("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域DDNS服务器: " + regionDdnsAddr
					+ " 区域报警服务器: " + regionAlarmAddr);
		}

		return true;
	}

	@Override
	public final synchronized boolean checkDeviceStatus(LocalDevice device) {

		// Only DDNS-registered devices can be checked; any other mode fails with error 5607.
		if (device.regMode != DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
			AppErrorManager.getInstance().setLastError(5607);
			return false;
		}

		if (!isNetworkAvailable()) {
			return false;
		}

		// && binds tighter than ||: with an address missing and no country chosen it returns false
		// at once instead of letting queryRegionAddrs throw; otherwise queryRegionAddrs runs and
		// returns true immediately when both addresses are cached.
		if ((TextUtils.isEmpty(regionDdnsAddr) || TextUtils.isEmpty(regionAlarmAddr)) && !isCountrySelected()
				|| !queryRegionAddrs()) {
			return false;
		}

		NET_DVR_QUERY_DDNS_COND query_ddns_cond = new NET_DVR_QUERY_DDNS_COND();
		NET_DVR_CHECK_DDNS_RET check_ddns_ret = new NET_DVR_CHECK_DDNS_RET();

		final String ddnsSDKVersion = CustomApplication.getInstance().appInfo.getAppName()
				+ CustomApplication.getInstance().appInfo.getVersionName();

		// regionDdnsAddr is non-null here because queryRegionAddrs either found it cached or just
		// stored the server's answer.
		System.arraycopy(regionDdnsAddr.getBytes(), 0, query_ddns_cond.szResolveSvrAddr, 0,
				minLength(query_ddns_cond.szResolveSvrAddr, regionDdnsAddr.getBytes()));

		System.arraycopy(ddnsSDKVersion.getBytes(), 0, query_ddns_cond.szClientVersion, 0,
				minLength(query_ddns_cond.szClientVersion, ddnsSDKVersion.getBytes()));

		// The device's domain2 is encoded as GB2312, and the same bytes fill both the nickname and
		// the serial fields of the query.
		byte[] devNickNameBuffer = toGb2312Bytes(device.domain2);
		System.arraycopy(devNickNameBuffer, 0, query_ddns_cond.szDevNickName, 0,
				minLength(query_ddns_cond.szDevNickName, devNickNameBuffer));
		System.arraycopy(devNickNameBuffer, 0, query_ddns_cond.szDevSerial, 0,
				minLength(query_ddns_cond.szDevSerial, devNickNameBuffer));

		// The status query goes to the regional address set above; on failure the SDK error is
		// recorded and the device is left unchanged.
		if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(4, query_ddns_cond, check_ddns_ret)) {

			LogUtil.f("4500_CLOUD_MESSAGE",
					"4500_CLOUD_MESSAGE 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
			AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
			return false;
		} else {
			LogUtil.f("4500_CLOUD_MESSAGE",
					"4500_CLOUD_MESSAGE 设备区域： " + check_ddns_ret.wRegionID + "  设备状态: " + (int) check_ddns_ret.byDevStatus);

			DeviceConstant.DDNS_DEVICE_SERVER_STATUS deviceStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;
			// Codes 0 to 3 map to the four statuses; any other code keeps the NORMAL default.
			switch (check_ddns_ret.byDevStatus) {
				case 0:
					deviceStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NORMAL;
					break;
				case 1:
					deviceStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.UN_EXIST;
					break;
				case 2:
					deviceStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.OFFLINE;
					break;
				case 3:
					deviceStatus = DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NOT_IN_CURRENT_AREA;
					break;
				default:
					break;
			}

			device.ddnsStatus = deviceStatus;
			// The region ID reported by the server is stored in connectStatus.
			device.connectStatus = check_ddns_ret.wRegionID;
		}

		return true;
	}

	@Override
	public final boolean isCountrySelected() {

		// A stored value of zero or below means no country has been chosen.
		return AppPreference.getInstance().getCountryValue() > 0;
	}

	@Override
	public final void saveCountryValue(int value) {

		SharedPreferences.Editor editor = AppPreference.getInstance().context
				.getSharedPreferences("system_config", 0).edit();
		editor.putInt("country_value", value);
		editor.apply();
	}

	private static String cutAtNul(String str) {

		// Keeps the text before the first NUL: "abc\0\0\0" gives "abc", and a string with no NUL
		// is returned whole.
		return str.split("\0", 2)[0];
	}

	/**
	 * 网络连接状态检测
	 */
	private static boolean isNetworkAvailable() {

		if (!NetStatusUtil.isNetworkConnected()) {
			// Error 5600 is recorded before returning false, so callers see a network failure in
			// AppErrorManager.
			AppErrorManager.getInstance().setLastError(5600);
			return false;
		}
		return true;
	}

	/**
	 * 获取长度较小的
	 */
	private static int minLength(byte[] arr1, byte[] arr2) {

		return arr1.length < arr2.length ? arr1.length : arr2.length;
	}

	/**
	 * 按GB2312编码获取字节，失败时使用默认编码
	 */
	private static byte[] toGb2312Bytes(String value) {

		byte[] bytes;
		try {
			// If the platform does not support GB2312, the default charset is used instead.
			bytes = value.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
			e.printStackTrace();
		}
		return bytes;
	}
}
