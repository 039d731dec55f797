/*
 * Parses a stream server list reply into a List of StreamServer objects, each carrying port,
 * index, loading and type values plus a nested list of IspInfo entries. The constructor sets the
 * inherited type code, and parse runs checkResult on the raw string before any JSON is read. Every
 * element of the streamServer array yields one list entry, in array order.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.resp.IspInfo;
import com.videogo.restful.bean.resp.StreamServer;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有流媒体服务
 */
public class GetAllStreamServerResp extends BaseResponse{
	public GetAllStreamServerResp() {
		type = 4607;
	}

	@Override
	public final Object parse(String jsonStr) throws VideoGoNetSDKException,JSONException{
  	checkResult(jsonStr);   	
  	JSONObject jsonObject = new JSONObject(jsonStr);
  	// optString returns the array written back out as text, so the next line parses it again. A
  	// missing key gives an empty string, which JSONArray rejects with a JSONException.
  	String streamServerjson = jsonObject.optString("streamServer");
  	JSONArray jsonArray = new JSONArray(streamServerjson);
  	List<StreamServer> list = new ArrayList<StreamServer>();
 		for(int i = 0;i < jsonArray.length();i++){
    	JSONObject obj = jsonArray.getJSONObject(i);
    	StreamServer streamServer = new StreamServer();
    	streamServer.setCloudType(obj.optInt("cloudType"));
    	//从obj中取得 key 为"streamerServerInfo"的 JSON

    	JSONObject streamJsonObject = obj.getJSONObject("streamerServerInfo");
    	if (streamJsonObject != null) {
    		streamServer.setExternalCmdPort(streamJsonObject.optInt("external_cmd_port"));
    		streamServer.setExternalDataPort(streamJsonObject.optInt("external_data_port"));
    		streamServer.setIndex(streamJsonObject.optString("index"));
    		streamServer.setInternalCmdPort(streamJsonObject.optInt("internal_cmd_port"));
    		streamServer.setInternalDataPort(streamJsonObject.optInt("internal_data_port"));
    		streamServer.setLoading(streamJsonObject.optInt("loading"));
    		streamServer.setType(streamJsonObject.optInt("type"));
    		
    		 List<IspInfo> IspInfoList = new ArrayList<IspInfo>();
    			// Each server's ispinfo list is read the same way, as text that is then parsed, so
    			// it must be present as a JSON array.
    			JSONArray jsonArrayIspInfo = new JSONArray(streamJsonObject.optString("ispinfo"));
    		 for(int j = 0;j < jsonArrayIspInfo.length();j++){
    		    JSONObject objIspInfo = jsonArrayIspInfo.getJSONObject(j);
    		    IspInfo ispinfo = new IspInfo();
    		    ispinfo.setExternalIp(objIspInfo.optString("externalIp"));
    		    ispinfo.setIspcode(objIspInfo.optLong("ispcode"));
    		    IspInfoList.add(ispinfo);
    		 }
    		 streamServer.setIspInfos(IspInfoList);
    		}
    	
    		list.add(streamServer);
    	}
 		return list;
 }
}
