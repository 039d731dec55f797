/*
 * Builds the declaration page request from a DeclarePageInfo, adding its type as text after the
 * common parameters.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeclarePageInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标题: DeclarePageReq
 * 描述: 声明页面request
 *
 */
public class DeclarePageReq extends BaseRequest {
    /**
     * Holds the last DeclarePageInfo passed to buidParams. It is unchanged when the argument has
     * another type, and in that case null is returned.
     */
    DeclarePageInfo declarePageInfo;
    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if(baseInfo instanceof DeclarePageInfo){
            declarePageInfo = (DeclarePageInfo)baseInfo;
            nvps.add(new BasicNameValuePair("type", declarePageInfo.getType()+""));
            return nvps;
        }
        return null;
    }

}
