/*
 * Extends the base envelope with the account's terminal list; the list stays null when the JSON
 * omits it.
 */
package com.videogo.pre.http.bean.account;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;

import java.util.List;

public class TerminalBindListResp extends BaseResp {
    public List<TerminalBindDeviceInfo> terminals;
}
