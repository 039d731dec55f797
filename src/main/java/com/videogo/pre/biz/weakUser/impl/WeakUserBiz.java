/*
 * Manages the tourist session through WeakApi and keeps its state outside the Observables.
 * openWeakUser stores the token in a preference, and weakValidate sends that token with the
 * hardware code to get a session. weakRegister gets a session and the area's domain directly. Each
 * step writes its state inside map, so the write happens only when the answer arrives, and again
 * on every resubscription.
 */
package com.videogo.pre.biz.weakUser.impl;

import com.videogo.pre.biz.weakUser.IWeakUserBiz;
import com.videogo.pre.http.api.WeakApi;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.weakUser.OpenWeakUserResp;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.Observable;
import rx.functions.Func1;
import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.PreferenceKey;

public class WeakUserBiz implements IWeakUserBiz {

    private static WeakApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(WeakApi.class);
    }

    @Override
    public Observable<Object> openWeakUser() {
        return api().openWeakUser().map(new Func1<OpenWeakUserResp, Object>() {
            @Override
            public Object call(OpenWeakUserResp resp) {
                // the token that weakValidate sends to come back as this phone's weak user
                PreferenceKey.STRING_KEY_1.set(resp.token);
                return resp;
            }
        });
    }

    @Override
    public Observable<Object> weakValidate() {
        // The token is read when this method is called, not when the result is subscribed, so
        // openWeakUser's answer must have arrived before weakValidate is invoked.
        return api().weakValidate(PreferenceKey.STRING_KEY_1.get(), AppSettings.getInstance().getHardwareCode())
                .map(new Func1<LoginResp, Object>() {
                    @Override
                    public Object call(LoginResp resp) {
                        // the weak user's session serves the following requests
                        CloudRepository.getInstance().setSessionId(resp.loginResp.getSessionId());
                        return resp;
                    }
                });
    }

    @Override
    public Observable<Object> weakRegister(int areaId) {
        // settings is fetched at call time and kept final so the callback below can write the
        // domain into it.
        final AppSettings settings = AppSettings.getInstance();
        return api().weakRegister(settings.getHardwareCode(), areaId, settings.getHardwareName())
                .map(new Func1<LoginResp, Object>() {
                    @Override
                    public Object call(LoginResp resp) {
                        CloudRepository.getInstance().setSessionId(resp.loginResp.getSessionId());
                        settings.setDomainAddress(resp.loginResp.getUserDto().getAreaDomain());
                        return resp;
                    }
                });
    }
}
