/*
 * Requests a registration SMS verification code for a phone number through the cloud REST client,
 * using one eagerly created instance. The constructor reads the hardware code and name from
 * AppSettings and logs them, but sendSmsCode does not use them.
 */
package unnamed;

import com.videogo.restful.bean.req.GetSmsRegister;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.GetSmsCodeForRegisterReq;
import com.videogo.restful.model.other.GetSmsCodeForRegisterResp;
import com.videogo.util.LogUtil;

/**
 * 功能： 获取注册验证码
 */
public final class RegisterSmsSender {

    public CloudRepository cloudRepository = null;
    private static RegisterSmsSender instance = new RegisterSmsSender();
    private String hardwareCode = null;
    private String hardwareName = null;

    public static RegisterSmsSender getInstance() {
        return instance;
    }

    private RegisterSmsSender() {
        cloudRepository = CloudRepository.getInstance();
        hardwareCode = AppSettings.getInstance().getHardwareCode();
        LogUtil.b("mHardwareCode =", hardwareCode);

        hardwareName = AppSettings.getInstance().getHardwareName();
        LogUtil.b("mHardwareName =", hardwareName);
    }

    /**
     * 函数作用: 发送注册短信验证码
     */
    public final boolean sendSmsCode(String phoneNumber) throws VideoGoNetSDKException {

        GetSmsRegister getSmsRegisterTemp = new GetSmsRegister();
        // The identity code and image code are sent as null; only the phone number is filled in.
        getSmsRegisterTemp.setIdentyCode(null);
        getSmsRegisterTemp.setPhoneNumber(phoneNumber);
        getSmsRegisterTemp.setImageCode(null);
        cloudRepository.restClient.postInfo(new GetSmsCodeForRegisterReq().buidParams(getSmsRegisterTemp), "/api/other/smsCode/regist",
                new GetSmsCodeForRegisterResp());
        // true is returned whenever postInfo returns; a failure reaches the caller as
        // VideoGoNetSDKException instead.
        return true;
    }
}
