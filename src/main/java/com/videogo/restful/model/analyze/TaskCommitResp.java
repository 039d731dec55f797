/*
 * Checks the face-analysis task reply under type 4802; parse reads nothing from the body and
 * returns a new TaskCommitResp.
 */
package com.videogo.restful.model.analyze;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/***
 * 脸部分析响应
 */
public class TaskCommitResp extends BaseResponse
{
    public TaskCommitResp(){
        type = 4802;
    }

    @Override
    public final Object parse(String data) throws VideoGoNetSDKException, JSONException
    {
        checkResult(data);
        return new TaskCommitResp();
    }
}
