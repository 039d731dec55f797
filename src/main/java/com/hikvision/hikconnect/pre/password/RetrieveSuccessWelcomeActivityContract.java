package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BaseContract;

public class RetrieveSuccessWelcomeActivityContract {
    interface Presenter extends BaseContract.Presenter {}
    /**
     * getActivity runs after a successful bind, navigateToMain after a successful login,
     * onLoginError after a failed one.
     */
    interface View2 extends BaseContract.BaseView {
        void getActivity();
        void onBindError(int errorCode);
        void navigateToMain();
        void onLoginError(int errorCode);
    }
}
