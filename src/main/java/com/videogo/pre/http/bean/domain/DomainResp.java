/*
 * Response bean carrying a single domain string.
 */
package com.videogo.pre.http.bean.domain;

import com.videogo.pre.http.bean.BaseResp;

public class DomainResp extends BaseResp {

    public String domain;
}
