/*
 * Parses the videos array of a top-list reply into VideoInfo beans, in three steps: the result
 * check, the array lookup, then one bean per element filled by ReflectionUtils.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.VideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Top视频列表
 */
public class GetVodTopListResp extends BaseResponse {

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        JSONObject jsonObject = new JSONObject(response);
        // getJSONArray throws JSONException if videos is missing or not an array.
        JSONArray  videoArray = jsonObject.getJSONArray("videos");
        List<VideoInfo> vodList = parseVideoList(videoArray);
        return vodList;
    }

    private static List<VideoInfo> parseVideoList(JSONArray jsonArray) throws JSONException {
        List<VideoInfo> cameraList = new ArrayList<VideoInfo>();
        if (jsonArray != null) {
            // Elements keep the array order; an empty array yields an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                VideoInfo vodInfo = new VideoInfo();
                ReflectionUtils.fromJson(jsonArray.getJSONObject(i), vodInfo);
                cameraList.add(vodInfo);

            }
        }

        return cameraList;
    }
}
