/*
 * Parses a global search reply after checkResult. cameras become CameraItem objects through
 * GetCameraListResp.parseCameraItems, demoCameras are mapped here into SquareCameraInfo objects,
 * and number is copied onto the same result. The body matches QueryCameraByNameReq's parse.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.HuaweiSearchCamera;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCameraByNameResp extends BaseResponse {

    @Override
    public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
        // checkResult raises the server error before the JSON body is parsed.
        checkResult(result);
        JSONObject searchCamera = new JSONObject(result);
        HuaweiSearchCamera object = new HuaweiSearchCamera();
        JSONArray cameralistArray = searchCamera.optJSONArray("cameras");
        // When cameras is absent or not an array, the result keeps no cameras list at all, not an
        // empty one.
        if(cameralistArray != null){
            List<CameraItem> cameraInfoList = GetCameraListResp.parseCameraItems(cameralistArray);
            object.setCameras(cameraInfoList);
        }
        JSONArray demoCameraListArray = searchCamera.optJSONArray("demoCameras");
        if(demoCameraListArray != null){
            List<SquareCameraInfo> squareCameraItemList = new ArrayList<SquareCameraInfo>();
            // getJSONObject throws on a non-object element, so a single malformed demo camera
            // fails the whole parse.
            for (int i = 0; i < demoCameraListArray.length(); i++) {
                JSONObject json = demoCameraListArray.getJSONObject(i);
                SquareCameraInfo info = new SquareCameraInfo();
                ReflectionUtils.fromJson(json, info);
                squareCameraItemList.add(info);
            }
            object.setDemoCameras(squareCameraItemList);
        }

        // number is required: unlike the two arrays, a missing or non-numeric value throws
        // JSONException here.
        object.setNumber(searchCamera.getInt("number"));

        return object;
    }
}
