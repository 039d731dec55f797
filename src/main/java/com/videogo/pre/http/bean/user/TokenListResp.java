/*
 * Adds a list of token strings to the base envelope; the list is null when the response has none.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

import java.util.List;

public class TokenListResp extends BaseResp {
    public List<String> tokenArray;
}
