/*
 * Extracts the uploaded cover's URL from the reply after checkResult accepts it.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：上传分享封面
 */
public class UploadShareCoverResp extends BaseResponse {

    public UploadShareCoverResp() {
        this.type = 5001;
    }

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        JSONObject jobj = new JSONObject(response);
        // getString throws JSONException when "coverURL" is missing, unlike the optString reads
        // elsewhere in this package; note the uppercase URL in the key.
        return jobj.getString("coverURL");
    }

}
