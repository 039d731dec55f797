/*
 * Turns the reply listing the user's camera shares into a List of ShareInfo beans. It logs the raw
 * text, lets checkResult vet it, then maps each element of "cameraShares" with
 * ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.share.ShareInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的分享
 */
public class MyShareResp extends BaseResponse {

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        LogUtil.debugLog("MyShareResp", "reponse = " + response);
        checkResult(response);

        // Created before any parsing, so a missing or non-array cameraShares returns an empty
        // list, never null.
        List<ShareInfo> shareInfoList = new ArrayList<ShareInfo>();

        JSONObject jobj = new JSONObject(response);
        JSONArray jsonArr = jobj.optJSONArray("cameraShares");
        if (jsonArr != null) {
            for (int i = 0; i < jsonArr.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object, ending
                // the whole parse rather than skipping that one entry.
                JSONObject obj = jsonArr.getJSONObject(i);
                if (obj != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    ReflectionUtils.fromJson(obj, shareInfo);
                    shareInfoList.add(shareInfo);
                }
            }
        }

        return shareInfoList;
    }

}
