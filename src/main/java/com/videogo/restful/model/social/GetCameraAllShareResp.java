/*
 * Parses every share type of one camera into a GetAllShareResp: a list of WeChat shares, a list of
 * friend invitations and an optional square-camera entry. Each JSON object is mapped onto its bean
 * by ReflectionUtils.fromJson rather than field by field. Every section is optional, so a missing
 * key leaves that part of the result unset instead of failing.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.GetAllShareResp;
import com.videogo.restful.bean.resp.InviteInfo;
import com.videogo.restful.bean.resp.ShareCameraItem;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetCameraAllShareResp 
 * @Description: 获取摄像机所有分享方式
 *
 */
public class GetCameraAllShareResp extends BaseResponse{

	public GetCameraAllShareResp() {
		type = 4557;
	}
	
	@Override
	public final Object parse(String str) throws VideoGoNetSDKException, JSONException {
		checkResult(str);
		JSONObject object = new JSONObject(str);
		GetAllShareResp info = new GetAllShareResp();
		// 微信分享信息
		JSONArray weixinShareArr = object.optJSONArray("weixinShares");
		// optJSONArray gives null for a missing key or a non-array value, and in that case
		// setWeixinShares is never called.
		if (weixinShareArr != null) {
			List<ShareCameraItem> list = new ArrayList<ShareCameraItem>();
			for (int i = 0; i < weixinShareArr.length(); i++) {

				// getJSONObject throws JSONException if an element is not an object, which aborts
				// the whole parse, including the sections after this one.
				JSONObject jsonObject = weixinShareArr.getJSONObject(i);
				ShareCameraItem item = new ShareCameraItem();
				ReflectionUtils.fromJson(jsonObject, item);
				list.add(item);
			}
			info.setWeixinShares(list);
		}
		// 邀请好友信息
		JSONArray inviteFriendArr = object.optJSONArray("inviteInfos");
		// Handled the same way as the WeChat shares: with no inviteInfos array, setInviteInfos is
		// never called.
		if (inviteFriendArr != null) {
			List<InviteInfo> list = new ArrayList<InviteInfo>();
			for (int i = 0; i < inviteFriendArr.length(); i++) {
				JSONObject jsonObject = inviteFriendArr.getJSONObject(i);
				InviteInfo item = new InviteInfo();
				ReflectionUtils.fromJson(jsonObject, item);
				list.add(item);
			}
			info.setInviteInfos(list);
		}
		// 摄像机广场信息
		JSONObject squareObject = object.optJSONObject("squareCamera");
		// The square entry is a single object, not an array, so at most one SquareCameraInfo is
		// stored.
		if (squareObject != null) {
			SquareCameraInfo item = new SquareCameraInfo();
			ReflectionUtils.fromJson(squareObject, item);
			info.setSquareCamera(item);
		}
		
		return info;
	}
	
	
}
