/*
 * Parses a comment page reply into this object: it stores totalCount and a list of VodCommentInfo
 * beans, then returns itself rather than the list.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.VodCommentInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频评论
 */
public class GetVodCommentResp extends BaseResponse {

	/**
	 * Filled by parse and replaced with a new list on each call.
	 */
	private List<VodCommentInfo> commentList;
	private int totalCount;

	public GetVodCommentResp() {
		// Sets the inherited type field to a fixed code.
		this.type = 4566;
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
		checkResult(response);
		JSONObject body = new JSONObject(response);
		totalCount = body.optInt("totalCount");
		// optJSONArray gives null for a missing commentList, which leaves the new list empty
		// instead of failing the parse.
		JSONArray commnetArray = body.optJSONArray("commentList");
		commentList = new ArrayList<VodCommentInfo>();
		if (commnetArray != null) {
			for (int i = 0; i < commnetArray.length(); i++) {
				JSONObject jsonObject = commnetArray.getJSONObject(i);
				VodCommentInfo vodCommentInfo = new VodCommentInfo();

				ReflectionUtils.fromJson(jsonObject, vodCommentInfo);

				commentList.add(vodCommentInfo);
			}
		}

		return this;
	}

}
