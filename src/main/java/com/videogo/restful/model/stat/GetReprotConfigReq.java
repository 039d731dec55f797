/*
 * Builds the parameter list for fetching the report configuration, which holds only the shared
 * public parameters that addPublicParams puts into the inherited nvps list.
 */
package com.videogo.restful.model.stat;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * <p>
 * Title:GetReprotConfigReq.java
 * </p>
 * <p>
 * Description: 获取终端上传行为收集配置（参数不需要额外添加）
 * </p>
 */
public class GetReprotConfigReq extends BaseRequest
{

    public GetReprotConfigReq()
    {
        super();
    }

    @Override
    public List<NameValuePair> buidParams(BaseInfo info)
    {

        addPublicParams(info);

        return nvps;
    }

}
