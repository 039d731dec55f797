/*
 * Turns the comment-message reply into MessageComment beans: each element of the list array gives
 * its id, content and objectType, then video and owner details from its nested object.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.bean.resp.MessageComment;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageCommentResp extends BaseResponse {

	/**
	 * The list is a field, so repeated parse calls on one instance keep appending to it and return
	 * the same list.
	 */
	private List<MessageComment> messageComments = new ArrayList<MessageComment>();

	public GetMessageCommentResp() {
	}

	@Override
	public final Object parse(String response) throws VideoGoNetSDKException,
			JSONException {
		checkResult(response);
		JSONObject jsonObject = new JSONObject(response);
		// getJSONArray throws JSONException when list is missing, unlike the opt readers used
		// elsewhere in this method.
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		for (int i = 0; i < jsonArray.length(); i++) {
			MessageComment messageComment = new MessageComment();
			
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			// id and content are required, since getString throws when either is missing;
			// objectType falls back to 0 through optInt.
			messageComment.mId=jsonObject2.getString("id");
			messageComment.mContent=jsonObject2.getString("content");
			messageComment.mObjecttype=jsonObject2.optInt("objectType");
			// jsonObject2 is replaced by the nested "object"; if that is absent, an empty
			// object stands in.
			jsonObject2 = jsonObject2.optJSONObject("object");
			if (jsonObject2 == null) jsonObject2 = new JSONObject();
			// Each optString call returns its default when the key is absent, so missing video
			// details do not stop the parse.
			messageComment.mCoverUrl=jsonObject2.optString("videoCoverUrl");
			messageComment.mHeadUrl=jsonObject2.optString("ownerAvatar");
			messageComment.mNickname=jsonObject2.optString("nickname");
			messageComment.mPlayUrl=jsonObject2.optString("videoFileUrl");
			messageComment.mVideoid=jsonObject2.optString("videoId");

			messageComments.add(messageComment);
		}

		return messageComments;
	}
}
