/*
 * MVP contract for step three: the view opens the next screen and shows errors by code.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BaseContract;

/**
 * <p>
 * 手机注册第三步-mvp协议
 * </p>
 */
public class RegisterPhoneThreeStepContract {

  interface RegisterPhoneThreeStepView extends BaseContract.BaseView {

    void getActivity();

    void showRegisterError(int errorCode);
  }

  interface Presenter extends BaseContract.Presenter {

  }
}
