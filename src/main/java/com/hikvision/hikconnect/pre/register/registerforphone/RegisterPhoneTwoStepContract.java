/*
 * Declares the presenter and view interfaces of the SMS verification step; RegisterPhoneTwoStep
 * implements View2, and the presenter's subscribers call back into it.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.app.BaseContract;

public class RegisterPhoneTwoStepContract {
    interface Presenter extends BaseContract.Presenter {
    }


    interface View2 extends BaseContract.BaseView{

        public void onVerifyCodeError(int errorCode) ;

        /**
         * Called after the code is accepted; the implementation starts the next step and returns
         * nothing.
         */
        public void getActivity();

        void onRegisterError(int errorCode);

        void onCountdownRestart();
    }


}
