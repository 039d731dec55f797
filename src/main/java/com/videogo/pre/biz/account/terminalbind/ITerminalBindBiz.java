/*
 * Declares the account's terminal-binding calls as Rx observables; BizFactory finds the
 * implementation TerminalBindBiz in the impl package. Turning binding on or off takes two calls in
 * order: terminalBindValidateByPhoneOrEmail sends a code, then terminalBind submits it.
 */
package com.videogo.pre.biz.account.terminalbind;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;

import java.util.List;

import rx.Observable;

/**
 * The terminals bound to the account: list, delete, and turning terminal binding on or off after a
 * code sent to the account's phone or e-mail.
 */
public interface ITerminalBindBiz {
    /**
     * Emits the bound terminals; TerminalBindBiz emits an empty list rather than null when the
     * server sends none.
     */
    Observable<List<TerminalBindDeviceInfo>> queryTerminalBindList();

    Observable<BaseResp> deleteBindTerminals(String userName, String callerName, String callerAddress, String sourceAction);

    /**
     * Sends a code to the account's contact. bindType 0 turns binding on, 1 turns it off.
     */
    Observable<BaseResp> terminalBindValidateByPhoneOrEmail(String userName, String password, int bindType, boolean weakUser);

    /**
     * Completes the change asked for by {@link #terminalBindValidateByPhoneOrEmail} with the code received.
     */
    Observable<BaseResp> terminalBind(String smsCode);
}
