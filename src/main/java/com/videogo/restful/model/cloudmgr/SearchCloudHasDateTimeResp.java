/*
 * Collects the day strings of "dateList" once checkResult has passed, keeping the order the server
 * sent them in.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The days (yyyy-MM-dd) of the searched month that have cloud files; none when the list is absent.
 */
public class SearchCloudHasDateTimeResp extends BaseResponse {

    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);
        JSONArray dates = new JSONObject(response).optJSONArray("dateList");
        List<String> days = new ArrayList<String>();
        // The null test in the loop condition ends the loop at once for a missing or non-array
        // "dateList", so the result is an empty list, never null.
        for (int i = 0; dates != null && i < dates.length(); i++) {
            days.add(dates.getString(i));
        }
        return days;
    }
}
