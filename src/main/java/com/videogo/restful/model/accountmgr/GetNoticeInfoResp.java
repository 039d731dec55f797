/*
 * Turns a notice list response into a list of NoticeInfo messages. After checkResult, each object
 * in the required notices array is filled by ReflectionUtils.fromJson and added in array order. An
 * empty array gives an empty list.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.alarm.BaseMessageInfo;
import com.videogo.alarm.NoticeInfo;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetNoticeInfoResp
 * @Description: 获取推送信息
 * 
 */
public class GetNoticeInfoResp extends BaseResponse {
    public GetNoticeInfoResp() {
        this.type = 4104;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        JSONObject resJson = new JSONObject(response);
        JSONArray noticeList = resJson.getJSONArray("notices");
        List<BaseMessageInfo> infolist = new ArrayList<BaseMessageInfo>();
        for (int i = 0; i < noticeList.length(); i++) {
            JSONObject temp = noticeList.getJSONObject(i);
            BaseMessageInfo msginfo = new NoticeInfo();
            ReflectionUtils.fromJson(temp, msginfo);
            // Set after fromJson, so every returned message carries type 4 even if fromJson wrote
            // that field.
            msginfo.messageType = 4;
            infolist.add(msginfo);
        }
        return infolist;
    }

}
