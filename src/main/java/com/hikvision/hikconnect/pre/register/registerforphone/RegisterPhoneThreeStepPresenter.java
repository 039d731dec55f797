package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;

public class RegisterPhoneThreeStepPresenter extends BasePresenter
    implements RegisterPhoneThreeStepContract.Presenter
{
  RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView view;
  IRegisterBiz registerBiz;

  /**
   * Holds the step-three view and a register service created through BizFactory; the subscriber in
   * $1 reads both fields directly.
   */
  public RegisterPhoneThreeStepPresenter(RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView view)
  {
    this.view = view;
    this.registerBiz = BizFactory.create(IRegisterBiz.class);
  }
}
