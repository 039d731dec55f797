/*
 * Handles the reply to a behaviour-data upload; the response goes to checkResult, no body field is
 * read, and parse returns null whenever that call returns normally.
 */
package com.videogo.restful.model.stat;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * <p>Title:StatReportResp.java<／p>
 * <p>Description:上传行为收集信息接口返回结果<／p>
 */
public class StatReportResp extends BaseResponse
{
    @Override
    public final Object parse(String response) throws VideoGoNetSDKException, JSONException
    {
        checkResult(response);
        return null;
    }
}
