/*
 * Reads the "favoritesId" string from the like reply after checkResult accepts it.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：保存广场点赞
 */

public class SaveSquareFavoriteResp extends BaseResponse {

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        JSONObject jobj = new JSONObject(response);
        // optString yields an empty string, not an exception, when favoritesId is missing.
        return jobj.optString("favoritesId");
    }

}
