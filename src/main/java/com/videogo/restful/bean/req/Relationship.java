package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

// "关注用户"请求
public class Relationship extends BaseInfo {
    // 被关注用户的id
    public String userId;
}
