/*
 * Links a LoginView to the login business object obtained from BizFactory. saveLoginData passes
 * the form values straight to that object, and login subscribes to its login stream. Each emitted
 * value is cast to LoginInfo and reported as a success, completion dismisses the wait dialog, and
 * an error is cast to VideoGoNetSDKException and reported by its error code.
 */
package com.hikvision.hikconnect.pre.login;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter implements LoginContract.Present {

    LoginContract.LoginView view;

    ILoginBiz loginBiz;

    public LoginPresenter(LoginContract.LoginView loginView) {
        view = loginView;
        // The business object is obtained once per presenter and used by both methods.
        loginBiz = BizFactory.create(ILoginBiz.class);
    }

    public void saveLoginData(String userName, String password, String oauthCode, String regionInfo) {
        loginBiz.saveData(userName, password, oauthCode, regionInfo);
    }

    /**
     * Shows the wait dialog and subscribes to the login request; the dialog is dismissed when the
     * request completes or fails.
     */
    public void login(String account, String password) {
        view.showWaitDialog();
        // Subscription goes through BasePresenter.subscribe; null and false are passed to the
        // business login unchanged.
        subscribe(loginBiz.login(account, password, null, false), new Subscriber() {
            @Override
            public void onNext(Object o) {
                LoginInfo loginInfo = (LoginInfo) o;
                view.onLoginSuccess(loginInfo);
            }

            @Override
            public void onCompleted() {
                view.dismissWaitDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed before onLoginError, so it is closed before the view
                // shows a toast or opens another screen; the raw error code is passed on for the
                // view to map.
                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                view.dismissWaitDialog();
                view.onLoginError(exception.getErrorCode());
            }
        });
    }

}
