/*
 * Builds the parameters for a like on a square item from a SquareFavoriteInfo: common parameters,
 * then the square id and the type value.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SquareFavoriteInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：保存广场点赞
 */

public class SaveSquareFavoriteReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Unchecked cast: any other BaseInfo type throws ClassCastException.
        SquareFavoriteInfo squareFavoriteInfo = (SquareFavoriteInfo) info;

        // The value of getSquareId goes out under the key videoId, so the request key and the
        // getter name differ.
        nvps.add(new BasicNameValuePair("videoId", String.valueOf(squareFavoriteInfo.getSquareId())));
        nvps.add(new BasicNameValuePair("type", String.valueOf(squareFavoriteInfo.getType())));

        return nvps;
    }
}
