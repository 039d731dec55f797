/*
 * Has the same shape as UpLoadServiceInfo: one public int cloudType on BaseInfo, 0 until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class UpLoadServiceInfoReq extends BaseInfo {
    public int cloudType;      //云存储类型
}
