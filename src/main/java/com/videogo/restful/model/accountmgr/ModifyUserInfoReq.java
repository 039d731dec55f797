/*
 * Builds the user info update request from a ModifyUserInfo. After the common parameters it adds
 * eight profile fields, with category turned into text by appending an empty string. Any other
 * BaseInfo type yields null after the common parameters were already added.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyUserInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标题: ModifyUserInfoReq
 * 描述: 修改用户信息
 *
 */
public class ModifyUserInfoReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if(baseInfo instanceof ModifyUserInfo){
            ModifyUserInfo modifyUserInfo = (ModifyUserInfo) baseInfo;
            nvps.add(new BasicNameValuePair("contact", modifyUserInfo.getContact()));
            // The nickname is sent under the key homeTitle, the same key GetUserInfoResp reads
            // back into homeTitle.
            nvps.add(new BasicNameValuePair("homeTitle", modifyUserInfo.getNickName()));
            nvps.add(new BasicNameValuePair("location", modifyUserInfo.getLocation()));
            nvps.add(new BasicNameValuePair("category", modifyUserInfo.getCategory()+""));
            nvps.add(new BasicNameValuePair("phone", modifyUserInfo.getPhone()));
            nvps.add(new BasicNameValuePair("email", modifyUserInfo.getEmail()));
            nvps.add(new BasicNameValuePair("companyAddress", modifyUserInfo.getCompanyAddress()));
            nvps.add(new BasicNameValuePair("fixedPhone", modifyUserInfo.getFixedPhone()));
            return nvps;
        }
        return null;
    }

}
