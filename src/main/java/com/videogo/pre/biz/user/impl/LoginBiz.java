/*
 * Logs in through CloudRepository and keeps the form values in AppSettings. login builds the
 * restful LoginInfo on an io thread and lets CloudRepository.login post it. It then wraps the
 * repository's loginData with the returned index code and delivers the result on the main thread.
 * saveData and bind use the same AppSettings singleton, so the oauth value saved by saveData is
 * what a later OAuth login and bind send.
 */
package com.videogo.pre.biz.user.impl;

import android.text.TextUtils;

import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.model.accountmgr.LoginReq;
import com.videogo.util.MD5Util;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.AppSettings;
import unnamed.CloudRepository;

public class LoginBiz implements ILoginBiz {

    @Override
    public Observable<LoginInfo> login(final String account, final String password, final String imageCode, final boolean isOAuth) {
        return Observable.fromCallable(new Callable<LoginInfo>() {
            @Override
            public LoginInfo call() throws Exception {
                AppSettings settings = AppSettings.getInstance();
                com.videogo.restful.bean.req.LoginInfo info = new com.videogo.restful.bean.req.LoginInfo();
                info.setAccount(account);
                // An OAuth password is a provider token and goes as it is, with the provider taken
                // from settings.oauth; a typed password is replaced by its MD5.
                if (isOAuth) {
                    info.setPassword(password);
                    info.setOAuth(settings.oauth);
                } else {
                    info.setPassword(MD5Util.md5(password));
                }
                info.setImageCode(imageCode);
                info.setFeatureCode(settings.getHardwareCode());
                info.setCuName(settings.getHardwareName());
                CloudRepository repository = CloudRepository.getInstance();
                // Any exception thrown here ends the Observable with an error, so loginData is
                // read only after a login call that returned.
                String indexCode = repository.login(new LoginReq().buidParams(info));
                return new LoginInfo(repository.loginData, indexCode);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveData(String userName, String password, String oauth, String regionInfo) {
        AppSettings settings = AppSettings.getInstance();
        settings.setUserName(userName);
        settings.setSecurityPassword(password);
        settings.setOauth(oauth);
        // The login type follows regionInfo below: "44" stores 1, while null or an empty string
        // stores 2.
        settings.setRegionInfo(regionInfo);
        // a region code is typed only when logging in by phone number
        settings.setLoginType(TextUtils.isEmpty(regionInfo) ? 2 : 1);
    }

    @Override
    public Observable<BaseResp> bind(String accessToken, String openUserName, String openPassword, String userName, String password) {
        // The provider comes from the saved settings.oauth, and the local password is sent as its
        // MD5.
        return RetrofitFactory.getDefaultRetrofit().create(UserApi.class)
                .bind(AppSettings.getInstance().oauth, openUserName, accessToken, userName, MD5Util.md5(password));
    }
}
