/*
 * Parses the reply to posting a square comment into a SquareCommentInfo mapped from its "comment"
 * object by ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.SquareCommentInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：保存广场评论
 */

public class SaveSquareCommentResp extends BaseResponse {

    public SaveSquareCommentResp() {
        this.type = 4568;
    }

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        JSONObject jobj = new JSONObject(response);

        SquareCommentInfo squareCommentInfo = null;
        // optJSONObject returns null when comment is absent or not an object, and the method then
        // returns null rather than an empty bean, so callers get null in that case.
        JSONObject commentJobj = jobj.optJSONObject("comment");
        if (commentJobj != null) {
            squareCommentInfo = new SquareCommentInfo();
            ReflectionUtils.fromJson(commentJobj, squareCommentInfo);
        }

        return squareCommentInfo;
    }

}
