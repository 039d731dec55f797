/*
 * Holds the view and the register service for the SMS verification step. It has no methods of its
 * own: RegisterPhoneTwoStep and RegisterPhoneTwoStep$5 build the requests from these fields and
 * subscribe with RegisterPhoneTwoStepPresenter$1 and RegisterPhoneTwoStepPresenter$2.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;

public class RegisterPhoneTwoStepPresenter extends BasePresenter implements RegisterPhoneTwoStepContract.Presenter {
    RegisterPhoneTwoStepContract.View2 view;
    IRegisterBiz registerBiz;

    public RegisterPhoneTwoStepPresenter(RegisterPhoneTwoStepContract.View2 view2) {
        this.view = view2;
        this.registerBiz = BizFactory.create(IRegisterBiz.class);
    }

}
