package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * 所有留言已读
 */
public class MarkAllLeaveRead extends BaseInfo {
 
}
