/*
 * Two public int counters, total and newly added, both starting at zero.
 */
package com.videogo.restful.bean.resp;

public class FollowerCount {
    /**
     * 关注者总数
     */
    public int mTotalCount=0;

    /**
     * 新增关注者数量
     */
    public int mNewCount=0;
}
