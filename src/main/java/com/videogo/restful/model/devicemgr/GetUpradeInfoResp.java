/*
 * Parses an upgrade-info reply into an UpgradeData with two parts: a list of VersionItem built
 * from the "deviceVersions" array and one FtpInfo built from the "ftpInfo" object. Both are copied
 * key by key with opt getters, so a missing field inside an entry takes the library default
 * instead of failing. checkResult runs first, so an error reply throws before any parsing.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.FtpInfo;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备升级信息
 */

public class GetUpradeInfoResp extends BaseResponse {

	public GetUpradeInfoResp() {
		super();
		this.type = 4211;
	}

	@Override
	public final Object parse(String data) throws VideoGoNetSDKException, JSONException {
		checkResult(data);
		final JSONObject job = new JSONObject(data);
		UpgradeData upgradeData = new UpgradeData();
		// getJSONArray throws JSONException when "deviceVersions" is absent, and getJSONObject
		// does the same for "ftpInfo" below, so both keys are required.
		JSONArray versionArray = job.getJSONArray("deviceVersions");
		List<VersionItem> items = new ArrayList<VersionItem>();
		for (int i = 0; i < versionArray.length(); i++) {
			JSONObject subJob = versionArray.getJSONObject(i);
			VersionItem item = new VersionItem();
			item.setDesc(subJob.optString("desc"));
			item.setInterimMd5(subJob.optString("interimMd5"));
			item.setInterimUrl(subJob.optString("interimUrl"));
			item.setInterimVersion(subJob.optString("interimVersion"));
			item.setMd5(subJob.optString("md5"));
			item.setModel(subJob.optString("model"));
			item.setSize(subJob.optInt("size"));
			item.setUrl(subJob.optString("url"));
			item.setVersion(subJob.optString("version"));
			item.setVersion17(subJob.optString("version17"));
			items.add(item);
		}
		upgradeData.setVersionItems(items);
		JSONObject subJob = job.getJSONObject("ftpInfo");
		FtpInfo ftpInfo = new FtpInfo();
		ftpInfo.setAddr(subJob.optString("addr"));
		ftpInfo.setDomain(subJob.optString("domain"));
		ftpInfo.setPassword(subJob.optString("password"));
		ftpInfo.setPath(subJob.optString("path"));
		ftpInfo.setPort(subJob.optInt("port"));
		// The reply key is lowercase "username" while the setter is setUserName.
		ftpInfo.setUserName(subJob.optString("username"));
		upgradeData.setFtpinfo(ftpInfo);
		return upgradeData;
	}
}
