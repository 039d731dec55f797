/*
 * Adds one contact object to the base envelope, so callers read the type and masked contact
 * through TerminalBindUserInfo's getters.
 */
package com.videogo.pre.http.bean.account;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.account.terminalbind.TerminalBindUserInfo;

public class TerminalBindUserInfoResp extends BaseResp {
    /** where a validation code can go: the account's masked phone or e-mail */
    public TerminalBindUserInfo contact;
}
