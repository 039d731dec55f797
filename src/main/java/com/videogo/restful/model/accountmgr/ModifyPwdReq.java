/*
 * Builds the password change request: the common parameters, then oldPassword and newPassword from
 * a ModifyPwdInfo.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyPwdInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标题: ModifyPwdReq
 * 描述: 修改密码
 *
 */
public class ModifyPwdReq extends BaseRequest {
    /**
     * Keeps the last ModifyPwdInfo passed in. When the argument has another type, the field is
     * left as it was and null is returned, with the common parameters already in nvps.
     */
    ModifyPwdInfo modifyPwdInfo;
    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);
        if(baseInfo instanceof ModifyPwdInfo){
            modifyPwdInfo = (ModifyPwdInfo) baseInfo;
            nvps.add(new BasicNameValuePair("oldPassword", modifyPwdInfo.getOldPassword()));
            nvps.add(new BasicNameValuePair("newPassword", modifyPwdInfo.getNewPassword()));
            return nvps;
        }
        return null;
    }

}
