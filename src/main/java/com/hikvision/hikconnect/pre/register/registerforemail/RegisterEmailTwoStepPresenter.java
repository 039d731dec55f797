/*
 * Holds the view and a register business object from BizFactory. The activity reads both fields
 * directly to start the code check, so the presenter adds nothing beyond its constructor.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;

public class RegisterEmailTwoStepPresenter extends BasePresenter implements RegisterEmailTwoStepContract.Presenter{
    RegisterEmailTwoStepContract.View2 view;
    
    IRegisterBiz registerBiz;
    
    public RegisterEmailTwoStepPresenter(RegisterEmailTwoStepContract.View2 view) {
        this.view = view;
        registerBiz = BizFactory.create(IRegisterBiz.class);
    }
}
