/*
 * Verification-code response holding the receiving account and a type; isMobile is true only for
 * exactly "PHONE".
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

public class GetVercodeResp extends BaseResp {

    public String fuzzyContact; // 验证码的接收账号
    public String type;


    public boolean isMobile() {
        return "PHONE".equals(type);
    }
}
