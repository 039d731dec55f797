/*
 * Parses the server-info reply into a ServerInfo holding the auth, push, two STUN, pms, device
 * picture domain and log server settings. The result check runs first. The nested serverResp
 * object is required, while each field inside it is optional.
 */
package com.videogo.restful.model.servermgr;

import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServersInfoResp extends BaseResponse {

    public GetServersInfoResp() {
        // Fixed response type code for this parser, kept in the inherited type field.
        type = 4500;
    }

	@Override
	public final Object parse(String json) throws VideoGoNetSDKException,
			JSONException {

        checkResult(json);
        JSONObject jsonObject = new JSONObject(json);
        // getJSONObject throws JSONException when serverResp is missing or not an object, unlike
        // the opt calls below.
        JSONObject serverResp = jsonObject.getJSONObject("serverResp");
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setAuthAddr(serverResp.optString("authAddr"));
        serverInfo.setPushAddr(serverResp.optString("pushAddr"));
        // optInt gives 0 and optString gives "" for a missing key, so for example an absent
        // pushHttpPort reads as port 0.
        serverInfo.setPushHttpPort(serverResp.optInt("pushHttpPort"));
        serverInfo.setPushHttpsPort(serverResp.optInt("pushHttpsPort"));
        serverInfo.setStun1Addr(serverResp.optString("stun1Addr"));
        serverInfo.setStun1Port(serverResp.optInt("stun1Port"));
        serverInfo.setStun2Addr(serverResp.optString("stun2Addr"));
        serverInfo.setStun2Port(serverResp.optInt("stun2Port"));
        serverInfo.setPmsAddr(serverResp.optString("pmsAddr"));
        serverInfo.setPmsPort(serverResp.optInt("pmsPort"));
        serverInfo.setDevicePicDomain(serverResp.optString("devicePicDomain"));
        serverInfo.setDcLogAddr(serverResp.optString("dcLogAddr"));
        serverInfo.setDcLogPort(serverResp.optInt("dcLogPort"));

        return serverInfo;
	}
}
