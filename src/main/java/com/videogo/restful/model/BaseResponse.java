/*
 * Base for response parsers. A subclass's parse calls checkResult, which reads resultCode from the
 * JSON text and records it. It returns true on 0 and otherwise throws VideoGoNetSDKException with
 * a mapped error code. Subclasses set type in their constructors for getType.
 */
package com.videogo.restful.model;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: RESTful 下response基類
 */
public abstract class BaseResponse {
	protected int type = -1;//!<接口類型

	/**
	 * Stays -100 until checkResult runs; after that it holds the raw server code, taken before the
	 * offset reduction below.
	 */
	protected int resultCode = -100;// 接口返回code
	/**
	 * 
	*解析返回信息
	 */
	public abstract Object parse(String response)throws VideoGoNetSDKException,JSONException;
	
	/**
	 * check result json
	 * @param response
	 * @return true if resultCode == 0;
	 * @throws VideoGoNetSDKException 
	 * @throws JSONException 
	 */
	public boolean checkResult(String response) throws VideoGoNetSDKException, JSONException {
		LogUtil.b("RestfulUtils", "reponse:" + response);
		JSONObject resJson = new JSONObject(response);
		int resultCode = resJson.getInt("resultCode");
		String resultDes = resJson.optString("resultDes", "");
		this.resultCode = resultCode;
		if (resultCode == 0) {
			return true;
		}
		// 减去偏移量，还原为基础错误码
		if (resultCode > 1324256) {
			resultCode = resultCode - 1324256;
		} else if (resultCode > 1259720) {
			resultCode = resultCode - 1259720;
		} else if (resultCode > 1064112) {
			resultCode = resultCode - 1064112;
		}

		int eCode = 0;
		if (resultCode >= 100000)
			eCode = 1000000 + resultCode;
		else
			eCode = 100000 + resultCode;

		throw new VideoGoNetSDKException("Server Exception", eCode,
				resultDes, 1, response);
	}
	
	public static String passThrough(String response)
	{
		return response;
	}
	
	public final int getType() {
	    return this.type;
	}
	
	public final int getResultCode() {
	    return this.resultCode;
	}
}
