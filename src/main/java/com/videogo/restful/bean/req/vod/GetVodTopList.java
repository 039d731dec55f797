/*
 * Request bean with one int, topn, which getTopn returns without a range check.
 */
package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of GetVodTopListReq: how many of the top videos to list.
 */
public class GetVodTopList extends BaseInfo {
    private int topn;

    public int getTopn() {
        return topn;
    }
}
