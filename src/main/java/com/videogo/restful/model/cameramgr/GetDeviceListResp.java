/*
 * Turns a device-list reply into a List of DeviceItem. Its constructor sets the inherited type to
 * 4202. parse vets the text with checkResult, then passes the deviceInfos array to the static
 * parseDeviceItems, which GetCamerasAndDevicesResp also calls.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备列表
 */
public class GetDeviceListResp extends BaseResponse {


    public GetDeviceListResp() {
        super();
        type = 4202;
    }

    @Override
    public final Object parse(String result) throws VideoGoNetSDKException, JSONException {
        checkResult(result);
        JSONObject deviceList = new JSONObject(result);
        // This is null when deviceInfos is absent or not an array, and parseDeviceItems maps that
        // to an empty list.
        JSONArray jsonArray = deviceList.optJSONArray("deviceInfos");
        return parseDeviceItems(jsonArray);
    }

    public static List<DeviceItem> parseDeviceItems(JSONArray deviceListJSON) throws JSONException{
        List<DeviceItem> items = new ArrayList<DeviceItem>();
        if (null != deviceListJSON) {
            for (int i = 0; i < deviceListJSON.length(); i++) {
                JSONObject json = deviceListJSON.getJSONObject(i);
                DeviceItem info = new DeviceItem();
                // fromJson fills the fresh DeviceItem from one JSON object, so items keep the
                // array's order.
                ReflectionUtils.fromJson(json, info);
                items.add(info);
            }
        }
        return items;
    }
}
