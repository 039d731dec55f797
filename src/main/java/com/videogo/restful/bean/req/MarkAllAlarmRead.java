package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * 所有告警已读
 */
public class MarkAllAlarmRead extends BaseInfo {

}
