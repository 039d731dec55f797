/*
 * Adds one token string to the base envelope; it stays null when the response omits it.
 */
package com.videogo.pre.http.bean.weakUser;

import com.videogo.pre.http.bean.BaseResp;

public class OpenWeakUserResp extends BaseResp {
    public String token;
}
