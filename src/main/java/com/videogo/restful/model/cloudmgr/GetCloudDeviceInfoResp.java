/*
 * Parses a device cloud storage reply into one CloudDeviceInfo. The constructor sets the inherited
 * type code, and parse runs checkResult on the raw string. It then copies each field of the
 * cloudDevice object with the org.json opt getters. An absent field therefore falls back to 0, an
 * empty string, or NaN for the two double sizes, rather than failing.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.resp.CloudDeviceInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备的云存储服务信息
 */
public class GetCloudDeviceInfoResp extends BaseResponse {
	/**
	 * Key of the nested object that parse reads. It is public, static and not final, so a change
	 * to it from anywhere alters every later parse.
	 */
	public static String cloudDeviceKey = "cloudDevice";

	public GetCloudDeviceInfoResp() {
		type = 4603;
	}

	@Override
	public final Object parse(String jsonStr) throws VideoGoNetSDKException,JSONException {
		// 检查请求结果
		checkResult(jsonStr);
		CloudDeviceInfo cloudDeviceInfo  = null;
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONObject cloudDevice = jsonObject.optJSONObject(cloudDeviceKey);
		// Without a cloudDevice object, parse returns null rather than an empty CloudDeviceInfo,
		// so callers must check the result.
		if(cloudDevice != null){
			cloudDeviceInfo = new CloudDeviceInfo();
			cloudDeviceInfo.setId(cloudDevice.optLong("id"));
			cloudDeviceInfo.setSerial(cloudDevice.optString("serial"));
			cloudDeviceInfo.setChannelNo(cloudDevice.optInt("channelNo"));
			cloudDeviceInfo.setOwnerId(cloudDevice.optString("ownerId"));
			cloudDeviceInfo.setTotalSize(cloudDevice.optLong("totalSize"));
			// usedSize and lockedSize are read as doubles while totalSize is a long, so a missing
			// size here becomes NaN, not 0.
			cloudDeviceInfo.setUsedSize(cloudDevice.optDouble("usedSize"));
			cloudDeviceInfo.setLockedSize(cloudDevice.optDouble("lockedSize"));
			cloudDeviceInfo.setTotalDays(cloudDevice.optInt("totalDays"));
			cloudDeviceInfo.setCoverType(cloudDevice.optInt("coverType"));
			cloudDeviceInfo.setEnable(cloudDevice.optInt("enable"));
			cloudDeviceInfo.setCreateTime(cloudDevice.optString("createTime"));
			cloudDeviceInfo.setUpdateTime(cloudDevice.optString("updateTime"));
			cloudDeviceInfo.setExpireTime(cloudDevice.optString("expireTime"));
			cloudDeviceInfo.setExpireDate(cloudDevice.optString("expireDate"));
			cloudDeviceInfo.setCloudType(cloudDevice.optInt("cloudType"));
			cloudDeviceInfo.setServiceType(cloudDevice.optString("serviceType"));
			cloudDeviceInfo.setRecordPlan(cloudDevice.optString("recordPlan"));
			cloudDeviceInfo.setRecordPlanDisplay(cloudDevice.optString("recordPlanDisplay"));
			cloudDeviceInfo.setStatus(cloudDevice.optInt("status"));
			cloudDeviceInfo.setValidDate(cloudDevice.optInt("validDate"));
			cloudDeviceInfo.setFirstFileDate(cloudDevice.optString("firstFileDate"));
			cloudDeviceInfo.setUuid(cloudDevice.optString("uuid"));
			cloudDeviceInfo.setCurrentTime(cloudDevice.optLong("currentTime"));
			cloudDeviceInfo.setFreeCloud(cloudDevice.optInt("freeCloud"));
			cloudDeviceInfo.setTryCloud(cloudDevice.optInt("tryCloud"));	
		}
		return cloudDeviceInfo;
	}

}
