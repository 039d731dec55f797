/*
 * Implements the terminal-binding calls by forwarding each one to TerminalBindApi from the default
 * Retrofit, and only the list query transforms its response. BizFactory can create it by
 * reflection because it keeps the implicit public no-argument constructor.
 */
package com.videogo.pre.biz.account.terminalbind.impl;

import com.videogo.pre.biz.account.terminalbind.ITerminalBindBiz;
import com.videogo.pre.http.api.TerminalBindApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.account.TerminalBindListResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TerminalBindBiz implements ITerminalBindBiz {

    /**
     * Creates the API proxy on every call instead of keeping one in a field.
     */
    private static TerminalBindApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(TerminalBindApi.class);
    }

    @Override
    public Observable<List<TerminalBindDeviceInfo>> queryTerminalBindList() {
        return api().queryTerminalBindList().map(new Func1<TerminalBindListResp, List<TerminalBindDeviceInfo>>() {
            @Override
            public List<TerminalBindDeviceInfo> call(TerminalBindListResp resp) {
                // A missing terminals list becomes a new empty list, so subscribers can iterate
                // without a null check. A list that is present is passed on as it is.
                return resp.terminals == null ? new ArrayList<TerminalBindDeviceInfo>() : resp.terminals;
            }
        });
    }

    @Override
    public Observable<BaseResp> deleteBindTerminals(String userName, String callerName, String callerAddress, String sourceAction) {
        return api().deleteBindTerminals(userName, callerName, callerAddress, sourceAction);
    }

    @Override
    public Observable<BaseResp> terminalBindValidateByPhoneOrEmail(String userName, String password, int bindType, boolean weakUser) {
        return api().terminalBindValidate(userName, password, bindType, weakUser);
    }

    @Override
    public Observable<BaseResp> terminalBind(String smsCode) {
        return api().terminalBind(smsCode);
    }
}
