package com.videogo.restful.model.analyze;

import com.videogo.restful.bean.BaseInfo;

/***
 * 脸部分析请求
 */
public class TaskCommitReq extends BaseInfo {
}
