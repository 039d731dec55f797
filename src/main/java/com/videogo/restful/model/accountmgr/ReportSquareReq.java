/*
 * Builds the parameters for reporting a square entry from a ReportSquareInfo. The square id,
 * content and reporter contact follow the shared public parameters, and other info types get null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ReportSquareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReportSquareReq extends BaseRequest{
    
    /**
     * Holds the info from the latest buidParams call whose type matched; a call with a
     * non-matching type leaves it unchanged.
     */
    ReportSquareInfo reportInfo;
    
    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {
        addPublicParams(baseInfo);

        if (baseInfo instanceof ReportSquareInfo)
        {
            reportInfo = (ReportSquareInfo) baseInfo;
            nvps.add(new BasicNameValuePair("squareId", reportInfo.getSquareId()+""));
            nvps.add(new BasicNameValuePair("content", reportInfo.getContent()));
            nvps.add(new BasicNameValuePair("reporterContact", reportInfo.getReporterContact()));
            return nvps;
        }
        else
        {
            return null;
        }

    }

}
