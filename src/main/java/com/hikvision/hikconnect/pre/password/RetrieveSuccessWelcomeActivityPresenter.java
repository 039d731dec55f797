/*
 * Performs the network calls for the welcome screen through ILoginBiz and reports back through its
 * view. bind links a third-party account, described by OpenAccessInfo, to the account named by
 * userName and password. It calls getActivity on success or onBindError with the failure's code.
 * loginMain logs in with the region prefixed to the user name and saves the credentials. On
 * success it resets cached data, records the user, loads the camera list and calls navigateToMain;
 * failures go to onLoginError.
 */
package com.hikvision.hikconnect.pre.password;

import com.hikvision.hikconnect.login.AccountErrorToast;
import com.hikvision.hikconnect.open.common.OpenAccessInfo;
import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.AppSettings;
import unnamed.CameraListCtrl;
import rx.Observable;
import rx.Subscriber;

public class RetrieveSuccessWelcomeActivityPresenter extends BasePresenter implements RetrieveSuccessWelcomeActivityContract.Presenter {
    RetrieveSuccessWelcomeActivityContract.View2 view;
    ILoginBiz loginBiz;
    AppSettings appInfo;
    public RetrieveSuccessWelcomeActivityPresenter(RetrieveSuccessWelcomeActivityContract.View2 view){
        this.view = view;
        this.loginBiz = BizFactory.create(ILoginBiz.class);
        appInfo = AppSettings.getInstance();
    }

    // 将第三方账号绑定到当前账号
    public void bind(OpenAccessInfo info, String userName, String password) {
        String accessToken = info.accessToken;
        String openUserName = info.userName;
        String openPassword = info.password;
        subscribeOnIo(loginBiz.bind(accessToken, openUserName, openPassword, userName, password), new Subscriber() {
            @Override
            public final void onNext(Object o) {
                view.getActivity();
            }

            @Override
            public final void onCompleted() {}

            @Override
            public final void onError(Throwable e) {
                // The error is cast to read its numeric code.
                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                view.onBindError(exception.getErrorCode());
            }
        });
    }

    // 登录并保存登录信息
    public void loginMain(final String userName, final String password, String accessToken, String region) {
        // The login name is region followed by userName, so "" and "U" give "U". saveData keeps
        // region and userName apart and runs as soon as loginMain is called, before the result is
        // known.
        Observable observable = loginBiz.login(region + userName, password, null, false);
        loginBiz.saveData(userName, password, accessToken, region);
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public final void onNext(Object o) {
                LoginInfo info = (LoginInfo) o;
                // Clearing comes first, so the update that follows stores the new user's index
                // code, name and password.
                Utils.clearData();
                appInfo.updateUserInfo(info.getUserDto().getIndexCode(), userName, password);
                // A camera-list failure is only printed, so navigation to the main screen still
                // happens.
                try {
                    CameraListCtrl.getInstance().getAllCameraList();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
                view.navigateToMain();
            }

            @Override
            public final void onCompleted() {}

            @Override
            public final void onError(Throwable e) {
                // AccountErrorToast turns the throwable into the code that onLoginError shows.
                view.onLoginError(AccountErrorToast.errorCode(e));
            }
        });
    }
}
