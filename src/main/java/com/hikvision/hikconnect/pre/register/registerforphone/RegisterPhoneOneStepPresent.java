/*
 * Presenter for step one that holds only the view and an IRegisterBiz from BizFactory; the
 * activity uses both fields directly to send the code request.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;

/**
 * <p>
 * 手机注册第一步presenter
 * </p>
 */
public class RegisterPhoneOneStepPresent extends BasePresenter implements RegisterPhoneOneStepContract.Presenter {

    IRegisterBiz registerBiz;
    RegisterPhoneOneStepContract.RegisterPhoneOneStepView view;

    public RegisterPhoneOneStepPresent(RegisterPhoneOneStepContract.RegisterPhoneOneStepView view) {
        this.view = view;
        this.registerBiz = BizFactory.create(IRegisterBiz.class);
    }
}
