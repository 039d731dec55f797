/*
 * Builds the parameters for posting a comment on a square item: common parameters first, then
 * squareId, replyId and content from a SaveSquareComment.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SaveSquareComment;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：保存广场评论
 */

public class SaveSquareCommentReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Unchecked cast: any other BaseInfo type throws ClassCastException here, instead of
        // returning null as the instanceof-guarded builders do.
        SaveSquareComment saveSquareComment = (SaveSquareComment) info;

        // squareId is turned into text with String.valueOf, while replyId and content are passed
        // as their getters return them.
        nvps.add(new BasicNameValuePair("squareId", String.valueOf(saveSquareComment.getSquareId())));
        nvps.add(new BasicNameValuePair("replyId", saveSquareComment.getReplyId()));
        nvps.add(new BasicNameValuePair("content", saveSquareComment.getContent()));

        return nvps;
    }
}
