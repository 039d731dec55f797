/*
 * MVP contract for step one: the view opens step two, shows errors and the waiting dialog, and the
 * presenter adds nothing.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BaseContract;

/**
 * <p>
 * 手机号注册功能的第一步 mvp 声明
 * </p>
 */
public class RegisterPhoneOneStepContract {

    interface RegisterPhoneOneStepView extends BaseContract.BaseView {
        void showWaitingDialog();

        void dismissWaitingDialog();


        void getActivity();

        void showRegisterError(int errCode);

    }

    interface Presenter extends BaseContract.Presenter {

    }

}
