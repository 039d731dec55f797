/*
 * Turns the suggestCameras array of a square top-list reply into a list of SquareCameraInfo beans,
 * after logging the raw reply and running the inherited result check.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSquareTopListResp extends BaseResponse {

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        // The raw body is logged before the check, so replies that then fail the check are still
        // logged.
        LogUtil.debugLog("getSquareTopListResp", "getSquareTopList reponse:" + response);
        checkResult(response);
        JSONObject jsonObject = new JSONObject(response);
        // getJSONArray throws JSONException when the key is absent or not an array, so an empty
        // list comes back only for a present but empty array.
        JSONArray  squareList = jsonObject.getJSONArray("suggestCameras");
        return parseSquareCameraList(squareList);
    }

    private static List<SquareCameraInfo> parseSquareCameraList(JSONArray jsonArray) throws JSONException {
        List<SquareCameraInfo> cameraList = new ArrayList<SquareCameraInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                SquareCameraInfo squareCameraInfo = new SquareCameraInfo();
                ReflectionUtils.fromJson(jsonArray.getJSONObject(i), squareCameraInfo);
                cameraList.add(squareCameraInfo);
            }
        }
        return cameraList;
    }
}
