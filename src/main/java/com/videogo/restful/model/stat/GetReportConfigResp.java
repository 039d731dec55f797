/*
 * Turns the reply to the report-config request into a StatReportConfigInfo, copying the gather
 * value and the gather interval after checkResult has seen the raw response.
 */
package com.videogo.restful.model.stat;

import com.videogo.restful.bean.resp.StatReportConfigInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title:GetReportConfigResp.java<／p>
 * <p>
 * Description:获取上传行为收集配置接口返回结果<／p>
 */
public class GetReportConfigResp extends BaseResponse
{
    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException
    {
        checkResult(response);
        JSONObject jsonObject = new JSONObject(response);
        StatReportConfigInfo statReportConfigInfo = new StatReportConfigInfo();
        // optInt yields 0 when a key is missing or not numeric, so an absent gather or
        // gatherInterval reaches the bean as 0 rather than raising an error.
        statReportConfigInfo.setGather(jsonObject.optInt("gather"));
        statReportConfigInfo.setGatherInterval(jsonObject.optInt("gatherInterval"));
        return statReportConfigInfo;
    }
}
