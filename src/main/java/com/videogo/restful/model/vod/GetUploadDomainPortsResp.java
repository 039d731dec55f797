/*
 * Checks the reply and copies the domain and port entries of its serverInfo object into a String
 * map, which is returned.
 */
package com.videogo.restful.model.vod;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取上传服务器域名和端口
 */
public class GetUploadDomainPortsResp extends BaseResponse {

    @Override
    public final Object parse(String info) throws VideoGoNetSDKException, JSONException {
        checkResult(info);
        JSONObject jsonData = new JSONObject(info);
        // getJSONObject throws JSONException if serverInfo is missing or not an object.
        JSONObject jsonObject = jsonData.getJSONObject("serverInfo");
        Map<String,String> map = new HashMap<String,String>();
        if (jsonObject != null) {
            // Each key is copied only when present, so the map holds zero to three entries;
            // callers must look keys up with these exact spellings.
            if (jsonObject.has("domain")) {
            	 map.put("domain", jsonObject.getString("domain"));
            }


            if (jsonObject.has("httpPort")) {
            	 map.put("httpPort", jsonObject.getString("httpPort"));
            }

            if (jsonObject.has("httspPort")) {
            	 map.put("httspPort", jsonObject.getString("httspPort"));
            }
        }
        
       return map;

    }


}
