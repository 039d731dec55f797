/*
 * Parses the batch token answer: checkResult throws on an error code first, then the strings of
 * "tokenArray" are copied in order into a new list.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The batch of stream tokens: a list of strings from "tokenArray".
 */
public class BatchGetTokensResp extends BaseResponse {

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        List<String> tokens = new ArrayList<String>();
        // optJSONArray yields null when "tokenArray" is absent or not an array, which leaves the
        // returned list empty instead of null.
        JSONArray array = new JSONObject(response).optJSONArray("tokenArray");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                tokens.add(array.getString(i));
            }
        }
        return tokens;
    }
}
