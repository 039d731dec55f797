/*
 * Parses a global search reply into a search result object. The cameras array goes through
 * GetCameraListResp.parseCameraItems. The demoCameras array is mapped here, element by element,
 * into SquareCameraInfo objects, and the number field is copied as an int.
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

/**
 * 全局搜索
 */
public class QueryCameraByNameReq extends BaseResponse {

    @Override
    public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
        JSONObject searchCamera = new JSONObject(result);
        HuaweiSearchCamera object = new HuaweiSearchCamera();
        JSONArray cameralistArray = searchCamera.optJSONArray("cameras");
        // A missing cameras array leaves the cameras list unset rather than empty.
        if(cameralistArray != null){
            List<CameraItem> cameraInfoList = GetCameraListResp.parseCameraItems(cameralistArray);
            object.setCameras(cameraInfoList);
        }
        JSONArray demoCameraListArray = searchCamera.optJSONArray("demoCameras");
        if(demoCameraListArray != null){
            List<SquareCameraInfo> squareCameraItemList = new ArrayList<SquareCameraInfo>();
            // Each element must be a JSON object or getJSONObject throws; fromJson fills each new
            // SquareCameraInfo, kept in array order.
            for (int i = 0; i < demoCameraListArray.length(); i++) {
                JSONObject json = demoCameraListArray.getJSONObject(i);
                SquareCameraInfo info = new SquareCameraInfo();
                ReflectionUtils.fromJson(json, info);
                squareCameraItemList.add(info);
            }
            object.setDemoCameras(squareCameraItemList);
        }

        // getInt throws JSONException when number is missing or not numeric, which discards the
        // lists already built.
        object.setNumber(searchCamera.getInt("number"));

        return object;
    }
}
