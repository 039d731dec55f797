/*
 * Declares the two sides of the login screen's view and presenter: LoginView receives the wait
 * dialog calls and the final success or error result, and Present adds nothing beyond the base
 * presenter contract.
 */
package com.hikvision.hikconnect.pre.login;

import com.videogo.app.BaseContract;
import com.videogo.pre.model.user.LoginInfo;

public interface LoginContract {

    interface LoginView extends BaseContract.BaseView {
        void showWaitDialog();

        void dismissWaitDialog();


        /**
         * 登陆成功
         */
        void onLoginSuccess(LoginInfo loginInfo);

        /**
         * 登陆错误
         * @param errCode
         */
        void onLoginError(int errCode);

    }
    interface Present extends BaseContract.Presenter {



    }
}
