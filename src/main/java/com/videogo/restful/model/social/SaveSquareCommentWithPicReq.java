/*
 * Builds the same squareId, replyId and content parameters as SaveSquareCommentReq, after the
 * common parameters, from a SaveSquareComment.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SaveSquareComment;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：保存广场评论 带图片
 */

public class SaveSquareCommentWithPicReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Unchecked cast: a BaseInfo of any other type throws ClassCastException rather than
        // producing null.
        SaveSquareComment saveSquareComment = (SaveSquareComment) info;

        nvps.add(new BasicNameValuePair("squareId", String.valueOf(saveSquareComment.getSquareId())));
        nvps.add(new BasicNameValuePair("replyId", saveSquareComment.getReplyId()));
        nvps.add(new BasicNameValuePair("content", saveSquareComment.getContent()));
        return nvps;
    }
}
