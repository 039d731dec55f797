/*
 * Handles account sign-up against the cloud REST API through one instance that is created on the
 * first getInstance call. verifySmsCode hands the check to CloudRepository. register converts the
 * caller's RegistInfo into an SDKRegistInfo, hashes the password with MD5, copies the fields into
 * the REST request bean and posts it to the registration endpoint. The hardware code and name read
 * at construction are passed into every SDKRegistInfo.
 */
package unnamed;

import com.videogo.register.RegistInfo;
import com.videogo.restful.SDKRegistInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.accountmgr.RegisterReq;
import com.videogo.restful.model.accountmgr.RegisterResp;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

/**
 * 功能：用户注册；
 */
public final class UserRegister {

    public CloudRepository cloudRepository = null;
    private static UserRegister instance = null;
    private String hardwareCode = null;
    private String hardwareName = null;

    public static UserRegister getInstance() {
        if (instance == null) {
            instance = new UserRegister();
        }
        return instance;
    }

    private UserRegister() {
        cloudRepository = CloudRepository.getInstance();
        hardwareCode = AppSettings.getInstance().getHardwareCode();
        LogUtil.b("mHardwareCode =", hardwareCode);

        hardwareName = AppSettings.getInstance().getHardwareName();
        LogUtil.b("mHardwareName =", hardwareName);
    }

    /**
     * 函数作用: 验证手机验证码
     */
    public final boolean verifySmsCode(String smsCode, String phoneNumber) throws VideoGoNetSDKException {
        // The phone number is passed first and the code second, the reverse of this method's
        // parameter order. true is returned unless the call throws.
        cloudRepository.verifySmsCode(phoneNumber, smsCode);
        return true;
    }

    /**
     * 函数作用: 验证码注册
     */
    public final boolean register(RegistInfo cloudFile) throws VideoGoNetSDKException {
        boolean bRet = false;

        // A null input is logged and yields false without any network call.
        if (cloudFile == null) {
            LogUtil.d("RegisterCtrl", "registUser->malloc param fail");
        } else {
            String domicile;

            // User type 0 takes the family area as domicile; every other type takes the company
            // area.
            if (0 == cloudFile.getUserType()) {
                domicile = cloudFile.getFamilyAreaId();
            } else {
                domicile = cloudFile.getCompanyareaId();
            }

            // The password is passed twice, and the hardware code and name from the constructor
            // are included.
            SDKRegistInfo registInfo = new SDKRegistInfo(cloudFile.getUserName(),
                    cloudFile.getPassword(),
                    cloudFile.getPassword(),
                    cloudFile.getUserType(),
                    cloudFile.getContact(),
                    domicile,
                    cloudFile.getPhoneNum(),
                    cloudFile.getVcode(),
                    cloudFile.getCompanyAddress(),
                    cloudFile.getmFixedPhone(),
                    cloudFile.getEmail(),
                    hardwareCode,
                    hardwareName,
                    cloudFile.getReferrals(),
                    cloudFile.getmAreaId(),
                    cloudFile.getRegType()
            );
            com.videogo.restful.bean.req.RegistInfo registInfoTemp = new com.videogo.restful.bean.req.RegistInfo();
            registInfoTemp.setCompanyAddress(registInfo.h);
            registInfoTemp.setContact(registInfo.d());
            registInfoTemp.setCuName(registInfo.m);
            registInfoTemp.setDomicile(registInfo.e());
            registInfoTemp.setEmail(registInfo.j);
            registInfoTemp.setEnableFeatureCode(registInfo.k);
            registInfoTemp.setFeatureCode(registInfo.l);
            registInfoTemp.setFixedPhone(registInfo.i);
            // The password is MD5-hashed here, so the request never carries it unhashed.
            registInfoTemp.setPassword(MD5Util.md5(registInfo.b()));
            registInfoTemp.setPhoneNumber(registInfo.f());
            registInfoTemp.setSmsCode(registInfo.g());
            registInfoTemp.setUserName(registInfo.a());
            registInfoTemp.setUserType(registInfo.c());
            registInfoTemp.setOAuth(registInfo.n);
            registInfoTemp.setOAuthAccToken(registInfo.p);
            registInfoTemp.setOAuthId(registInfo.o);
            registInfoTemp.setReferrals(registInfo.q);
            registInfoTemp.setAreaId(registInfo.r);
            registInfoTemp.setRegType(registInfo.s);
            cloudRepository.restClient.postInfo(new RegisterReq().buidParams(registInfoTemp), "/api/user/regist",
                    new RegisterResp());
            // true only means the post returned; a failure leaves as VideoGoNetSDKException before
            // this line is reached.
            bRet = true;
        }
        return bRet;
    }
}
