/*
 * Presenter for the third phone-registration step. It sends the chosen user name, password and
 * area, together with the phone number and SMS code, to the register service, and
 * RegisterPhoneThreeStepPresenter$1 reports the outcome to the view.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;

public class RegisterPhoneThreeStepPresenter extends BasePresenter
    implements RegisterPhoneThreeStepContract.Presenter
{
  /**
   * RegisterPhoneThreeStepPresenter$1 reads this field to show errors and hide loading.
   */
  RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView view;
  IRegisterBiz registerBiz;

  public RegisterPhoneThreeStepPresenter(RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView view)
  {
    this.view = view;
    // The register service is obtained from BizFactory once per presenter.
    this.registerBiz = BizFactory.create(IRegisterBiz.class);
  }

  /**
   * Registers the account under the phone number checked in step two; the result goes to the
   * view through RegisterPhoneThreeStepPresenter$1.
   */
  public void registerByPhoneNo(String userName, String password, int userType, String phoneNo, String smsCode, String areaId)
  {
    // Loading is shown before subscribing; the subscriber hides it again on completion or error.
    this.view.showLoading();
    // Only the user name, password, user type, phone number, SMS code and area id carry caller
    // values; the other positions are fixed as null, 0 or 1.
    subscribeOnIo(this.registerBiz.registerUser(userName, password, userType, null, phoneNo, smsCode, 0, null, null,
        null, null, areaId, 1), new RegisterPhoneThreeStepPresenter$1(this));
  }
}
