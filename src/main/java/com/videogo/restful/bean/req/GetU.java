/*
 * Same shape as Follow: an action, a user id and the two action constants, added to BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetU extends BaseInfo {

    public static final String ACTION_FOLLOW = "follow";
    public static final String ACTION_UN_FOLLOW = "unfollow";

    /**
     * 行为
     */
    public String action;
    /**
     * 唯一键值
     */
    public String userId;

}
