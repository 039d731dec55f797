/*
 * Maps a version-check response onto a RemoteVersion. After checkResult, parse reads the
 * "versionResp" block and copies its size, URL, change log, newest version name, checksum, update
 * type and silent-update flag into a new object.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionResp extends BaseResponse {
	public CheckVersionResp() {
		type=4706;
	}
	@Override
	public final Object parse(String result) throws VideoGoNetSDKException, JSONException {		
		checkResult(result);

		// getJSONObject, unlike the opt* reads below, throws JSONException when "versionResp" is
		// absent, so a missing block fails the parse.
		JSONObject js = new JSONObject(result).getJSONObject("versionResp");

		RemoteVersion remoteVersion = new RemoteVersion();
		// The server keys are spelled "updataSize" and "updataUrl", and setMd5 takes its value
		// from "option1"; the mapping has to keep these exact names.
		remoteVersion.setApkSize(js.optLong("updataSize"));
		remoteVersion.setApkUrl(js.optString("updataUrl"));
		remoteVersion.setChangLog(js.optString("changeLog"));
		remoteVersion.setLatestVersionName(js.optString("newestVersion"));
		remoteVersion.setMd5(js.optString("option1"));
		remoteVersion.setUpdateType(js.optInt("updateType"));
		remoteVersion.setSilenceUpdate(js.optInt("silenceUpdate"));
		return remoteVersion;
	}
}
