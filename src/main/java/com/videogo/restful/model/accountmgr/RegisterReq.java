/*
 * Builds the form parameters for a registration call. After the shared public parameters, it
 * copies each field of a RegistInfo into a name-value pair and returns the inherited nvps list.
 * Any other BaseInfo type yields null instead of a list.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.RegistInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册接口请求
 */
public class RegisterReq extends BaseRequest
{
    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {
        // Runs before the type check, so the shared parameters are added even when the method then
        // returns null.
        addPublicParams(baseInfo);

        if (baseInfo instanceof RegistInfo)
        {
            RegistInfo regInfo = (RegistInfo) baseInfo;
            nvps.add(new BasicNameValuePair("userName", regInfo.getUserName()));
            nvps.add(new BasicNameValuePair("password", regInfo.getPassword()));
            // Concatenating with an empty string turns the value into its text form, as is also
            // done for enableFeatureCode below.
            nvps.add(new BasicNameValuePair("userType", regInfo.getUserType() + ""));
            nvps.add(new BasicNameValuePair("email", regInfo.getEmail()));
            nvps.add(new BasicNameValuePair("contact", regInfo.getContact()));
            nvps.add(new BasicNameValuePair("domicile", regInfo.getDomicile()));
            nvps.add(new BasicNameValuePair("phoneNumber", regInfo.getPhoneNumber()));
            nvps.add(new BasicNameValuePair("smsCode", regInfo.getSmsCode()));
            nvps.add(new BasicNameValuePair("companyAddress", regInfo.getCompanyAddress()));
            nvps.add(new BasicNameValuePair("fixedPhone", regInfo.getFixedPhone()));
            nvps.add(new BasicNameValuePair("enableFeatureCode", "" + regInfo.getEnableFeatureCode()));
            nvps.add(new BasicNameValuePair("featureCode", regInfo.getFeatureCode()));
            nvps.add(new BasicNameValuePair("cuName", regInfo.getCuName()));
            nvps.add(new BasicNameValuePair("oAuth", regInfo.getOAuth()));
            nvps.add(new BasicNameValuePair("oAuthId", regInfo.getOAuthId()));
            nvps.add(new BasicNameValuePair("oAuthAccToken", regInfo.getOAuthAccToken()));
            nvps.add(new BasicNameValuePair("referrals", regInfo.getReferrals()));
            // areaId and regType are sent only when positive: an areaId of 0 leaves the pair out,
            // while 12 adds areaId=12.
            if(regInfo.getAreaId()>0){
                nvps.add(new BasicNameValuePair("areaId", String.valueOf(regInfo.getAreaId())));
            }
            if(regInfo.getRegType()>0){
                nvps.add(new BasicNameValuePair("regType", String.valueOf(regInfo.getRegType())));
            }
            return nvps;
        }
        else
        {
            // Callers must handle null here, and no registration fields are added.
            return null;
        }

    }
}
