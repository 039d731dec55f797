/*
 * Sends policy consent and account migration through PolicyApi and reduces each answer to whether
 * it succeeded.
 */
package com.videogo.pre.biz.user.impl;

import com.videogo.pre.biz.user.IPolicyBiz;
import com.videogo.pre.http.api.PolicyApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.Observable;
import rx.functions.Func1;

public class PolicyBiz implements IPolicyBiz {
    /**
     * Shared by both calls: resultCode 0 maps to true and any other code to false, so a refusal is
     * an item, not an error; errors from the request itself still arrive as errors.
     */
    private static final Func1<BaseResp, Boolean> SUCCEEDED = new Func1<BaseResp, Boolean>() {
        @Override
        public Boolean call(BaseResp resp) {
            return resp.resultCode == 0;
        }
    };

    private static PolicyApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(PolicyApi.class);
    }

    @Override
    public Observable<Boolean> agreePolicy() {
        return api().agreePolicy().map(SUCCEEDED);
    }

    @Override
    public Observable<Boolean> trans(String authToken) {
        return api().trans(authToken).map(SUCCEEDED);
    }
}
